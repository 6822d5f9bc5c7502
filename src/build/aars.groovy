// Puts Android libraries (AARs) on Maven's class paths. Runs in 'initialize' through maven-scripting-plugin:eval,
// a mojo that needs no dependency resolution (Maven resolves the dependencies of the whole build before the first
// mojo that needs them, so the AARs must not stand in <dependencies>: they are listed in profile 'aars').
// 1. collects the graph of <dependencies> + profile 'aars' with Maven's own session (dependencyManagement
//    applied) but without conflict resolution, so every version asked for is seen;
// 2. finds every AAR in it: nodes of type aar, and nodes of type jar whose POM says <packaging>aar</packaging>
//    (material's, glide's and androidx.test:core's POMs name their AAR dependencies without <type>aar</type>);
// 3. per AAR groupId:artifactId takes the managed version, else the highest one asked for anywhere (as Gradle
//    would; Maven's nearest-wins would take e.g. sqlite 2.1.0 where room-runtime 2.4.2 needs 2.2.0), and pins
//    androidx.* jars (annotation, collection, core-common...) the same way; test-only paths don't count for
//    what the app gets;
// 4. downloads each AAR and unpacks classes.jar, libs/*.jar, res/, assets/, AndroidManifest.xml and R.txt into
//    target/aar/<g>_<a>_<v>/, patching res/ for Debian's aapt (aapt1, see fixValuesForAapt1/fixXmlForAapt1);
// 5. edits the project model: adds per AAR
//      g:a:v:aar      (scope from the graph)  -> brings the AAR's jar dependencies the normal way
//      g:a:v:jar      system scope -> <dir>/classes.jar   -> on the compile and test class paths; being nearer,
//                     it also beats the mis-typed g:a:jar nodes, so Maven never looks for a jar that isn't there
//      g:a:v:jar:libs-<name>  system scope, for each libs/<name>.jar inside the AAR
//    and then project.setDependencyArtifacts(null), which makes Maven resolve again before the next mojo;
// 6. writes target/aar/aars.txt (dir, package, scope), nearest AAR first, for src/build/aapt.sh.
import org.apache.maven.artifact.versioning.ComparableVersion
import org.apache.maven.repository.internal.MavenRepositorySystemUtils
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.connector.basic.BasicRepositoryConnectorFactory
import org.eclipse.aether.graph.Dependency
import org.eclipse.aether.graph.Exclusion
import org.eclipse.aether.resolution.ArtifactRequest
import org.eclipse.aether.spi.connector.RepositoryConnectorFactory
import org.eclipse.aether.spi.connector.transport.TransporterFactory
import org.eclipse.aether.transport.file.FileTransporterFactory
import org.eclipse.aether.transport.http.HttpTransporterFactory
import java.util.zip.ZipFile

def locator = MavenRepositorySystemUtils.newServiceLocator()
locator.addService(RepositoryConnectorFactory, BasicRepositoryConnectorFactory)
locator.addService(TransporterFactory, FileTransporterFactory)
locator.addService(TransporterFactory, HttpTransporterFactory)
RepositorySystem system = locator.getService(RepositorySystem)
def rs = project.projectBuildingRequest.repositorySession
def repos = project.remoteProjectRepositories

def toAether = { d ->
    def ext = (d.type == null || d.type == 'jar' || d.type == 'test-jar') ? 'jar' : d.type
    def cls = d.type == 'test-jar' ? 'tests' : (d.classifier ?: '')
    def excl = d.exclusions.collect { new Exclusion(it.groupId, it.artifactId, '*', '*') }
    new Dependency(new DefaultArtifact(d.groupId, d.artifactId, cls, ext, d.version), d.scope ?: 'compile', d.optional as boolean, excl)
}
// AARs are listed in the never-activated profile 'aars' (if they stood in <dependencies>, Maven would try to
// resolve the mis-typed ones before this script runs); the ordinary <dependencies> are collected with them.
def aarProfile = project.model.profiles.find { it.id == 'aars' }
if (aarProfile == null) throw new IllegalStateException("pom.xml has no profile 'aars'")
def interpolate = { String s -> s?.replaceAll(/\$\{([^}]+)\}/) { all, k -> project.properties.getProperty(k, all) } }
def managed = project.dependencyManagement?.dependencies ?: []
def managedVersion = [:]
managed.each { managedVersion["${it.groupId}:${it.artifactId}".toString()] = it.version }
def pomPackaging = [:].withDefault { String gav ->
    def (g, a, v) = gav.split(':')
    def f = system.resolveArtifact(rs, new ArtifactRequest(new DefaultArtifact(g, a, '', 'pom', v), repos, null)).artifact.file
    def m = (f.text =~ /<packaging>\s*([^<\s]+)\s*<\/packaging>/)
    m.find() ? m.group(1) : 'jar'
}
// the list may hold jars too (e.g. kotlin-android-extensions-runtime); type jar there means "as the POM says"
def listed = aarProfile.dependencies.collect { d ->
    def c = d.clone()
    c.version = interpolate(c.version) ?: managedVersion["${c.groupId}:${c.artifactId}".toString()]
    if (c.type == 'jar' && !c.classifier && pomPackaging["${c.groupId}:${c.artifactId}:${c.version}".toString()] == 'aar') c.type = 'aar'
    c }
def declared = project.dependencies.findAll { it.scope != 'system' } + listed

def req = new CollectRequest()
req.setRootArtifact(new DefaultArtifact(project.groupId, project.artifactId, 'pom', project.version))
req.setRepositories(repos)
declared.each { req.addDependency(toAether(it)) }
managed.each { req.addManagedDependency(toAether(it)) }
// Collect without conflict resolution, so that every version asked for stays visible (Maven's nearest-wins
// would keep only one per groupId:artifactId:extension, and AARs named as jars count apart from aars).
def raw = new org.eclipse.aether.DefaultRepositorySystemSession(rs)
raw.setDependencyGraphTransformer(null)
def root = system.collectDependencies(raw, req).root

def rank = ['compile': 0, 'provided': 1, 'runtime': 2, 'test': 3]
def derive = { String parent, String child ->      // Maven's scope rules along a path
    if (parent == null) return child ?: 'compile'
    if (parent == 'test' || parent == 'provided') return parent
    if (parent == 'runtime') return 'runtime'
    return (child == 'runtime') ? 'runtime' : 'compile'
}
def aars = new LinkedHashMap()     // "g:a" -> [versions: [], scope: ]   AARs, nearest first
def androidxJars = new LinkedHashMap()   // androidx.* jars: pinned to the highest version asked for, as Gradle does
def seen = new IdentityHashMap()           // node -> scopes it was reached with

def queue = new ArrayDeque(root.children.collect { [it, derive(null, it.dependency.scope)] })
while (!queue.isEmpty()) {                       // breadth first: nearest AARs first (resource priority)
    def (n, scope) = queue.poll()
    if (!seen.computeIfAbsent(n) { new HashSet() }.add(scope)) continue
    def a = n.artifact
    def ga = "${a.groupId}:${a.artifactId}".toString()
    def isAar = a.extension == 'aar' || (a.extension == 'jar' && a.classifier == '' && pomPackaging["${ga}:${a.version}".toString()] == 'aar')
    def bucket = isAar ? aars : (a.extension == 'jar' && a.classifier == '' && a.groupId.startsWith('androidx.') ? androidxJars : null)
    if (bucket != null) {
        def e = bucket.computeIfAbsent(ga) { [versions: [], scope: 'test'] }
        e.versions << [a.version, scope]
        if (rank.getOrDefault(scope, 0) < rank.getOrDefault(e.scope, 3)) e.scope = scope
    }
    n.children.each { queue.add([it, derive(scope, it.dependency.scope)]) }
}
// test-only paths (robolectric -> androidx.test) do not raise the versions the app itself gets
def pick = { ga, e ->
    managedVersion[ga] ?: e.versions.findAll { e.scope == 'test' || it[1] != 'test' }.collect { it[0] }.max { new ComparableVersion(it) } }

// AARs are made for aapt2; Debian's aapt (aapt1) rejects three things found in them:
//  <id name="x"/>                               -> <item type="id" name="x"/>
//  <attr format="float" name="android:alpha"/>  inside <declare-styleable> (aapt1: "already been defined")
//                                               -> <attr name="android:alpha"/>
def fixValuesForAapt1 = { File f ->
    def t = f.getText('UTF-8')
    def u = t.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
             .replaceAll(/<id\s+name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
    u = u.replaceAll(/(?s)<declare-styleable\b.*?<\/declare-styleable>/) { String block ->
        block.replaceAll(/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*\/>/, '<attr name="$1"/>')
             .replaceAll(/<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*\/>/, '<attr name="$1"/>')
    }
    if (u != t) f.write(u, 'UTF-8')
}

//  "@id/x" used before x is declared in a layout (aapt1 allows no forward references) -> "@+id/x"
def fixXmlForAapt1 = { File f ->
    def t = f.getText('UTF-8')
    def u = t.replaceAll(/="@id\//, '="@+id/')
    if (u != t) f.write(u, 'UTF-8')
}

def outRoot = new File(project.build.directory, 'aar')
outRoot.mkdirs()
def lines = []
def modelDeps = project.model.dependencies
aars.each { ga, e ->
    def (g, a) = ga.split(':')
    def v = pick(ga, e)
    def aarFile = system.resolveArtifact(rs, new ArtifactRequest(new DefaultArtifact(g, a, '', 'aar', v), repos, null)).artifact.file
    def dir = new File(outRoot, "${g}_${a}_${v}")
    def marker = new File(dir, '.unpacked')
    if (!marker.exists()) {
        dir.deleteDir()
        new ZipFile(aarFile).withCloseable { zip ->
            zip.entries().each { z ->
                if (z.directory) return
                def n = z.name
                if (n == 'classes.jar' || n == 'AndroidManifest.xml' || n == 'R.txt' || n.startsWith('res/') || n.startsWith('assets/') || (n.startsWith('libs/') && n.endsWith('.jar'))) {
                    def f = new File(dir, n)
                    f.parentFile.mkdirs()
                    zip.getInputStream(z).withCloseable { f.bytes = it.bytes }
                    if (n ==~ /res\/values[^\/]*\/[^\/]+\.xml/) fixValuesForAapt1(f)
                    else if (n ==~ /res\/[^\/]+\/[^\/]+\.xml/) fixXmlForAapt1(f)
                }
            }
        }
        marker.text = aarFile.path
    }
    // versions: the declared aar dependency follows the chosen version too
    def existing = modelDeps.find { it.groupId == g && it.artifactId == a && it.type == 'aar' }
    if (existing) existing.version = v
    else modelDeps.add(new org.apache.maven.model.Dependency(groupId: g, artifactId: a, version: v, type: 'aar', scope: e.scope,
            exclusions: listed.find { it.groupId == g && it.artifactId == a }?.exclusions ?: []))
    def jars = []
    if (new File(dir, 'classes.jar').isFile()) jars << [new File(dir, 'classes.jar'), null]
    (new File(dir, 'libs').listFiles() ?: []).findAll { it.name.endsWith('.jar') }.sort().each { jars << [it, 'libs-' + it.name[0..-5]] }
    jars.each { f, cls ->
        modelDeps.add(new org.apache.maven.model.Dependency(groupId: g, artifactId: a, version: v, type: 'jar', classifier: cls,
                scope: 'system', systemPath: f.absolutePath))
    }
    def manifest = new File(dir, 'AndroidManifest.xml')
    def pkg = ''
    if (manifest.isFile()) { def m = (manifest.text =~ /package\s*=\s*"([^"]+)"/); if (m.find()) pkg = m.group(1) }
    lines << "${dir.name}\t${pkg}\t${e.scope}"
}
listed.findAll { it.type != 'aar' }.each { d ->       // jars from the list join <dependencies> as they are
    if (!modelDeps.any { it.groupId == d.groupId && it.artifactId == d.artifactId && it.type == d.type }) modelDeps.add(d)
}
androidxJars.each { ga, e ->
    def (g, a) = ga.split(':')
    if (managedVersion[ga] || modelDeps.any { it.groupId == g && it.artifactId == a }) return
    modelDeps.add(new org.apache.maven.model.Dependency(groupId: g, artifactId: a, version: pick(ga, e), scope: e.scope))
}
new File(outRoot, 'aars.txt').text = lines.join('\n') + '\n'
project.setDependencyArtifacts(null)   // makes Maven resolve the edited dependency list again before the next mojo
log.info("AARs: ${aars.size()} unpacked under ${outRoot}; added to the class path as system-scoped jars")
return aars.size()
