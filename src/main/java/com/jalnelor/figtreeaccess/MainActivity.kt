/*
 * Hosts the app's main screen: a bottom navigation bar that swaps the explore, notifications and
 * past-papers fragments into one frame, and the callbacks those fragments call back into. onCreate
 * sets up the window, the version label and Play in-app updates, and arranges Firebase listeners,
 * a unique periodic WorkManager job and the notification channel. onResume requires automatic date
 * and time; while it is on, it recomputes the stored subscription balance from a saved expiry, at
 * most once per RECHECK_INTERVAL. It also uploads local Realm tracking records to Firebase through
 * a connection listener that onPause removes. onActivityResult handles the returns from the
 * date-settings screen, from a subscription flow and from update flows that did not succeed.
 */
package com.jalnelor.figtreeaccess

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toolbar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentTransaction
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import app.lesson.AppUpdateCompleteListener
import app.lesson.CancelDialogListener
import app.lesson.DownloadTrackerUploadListener
import app.lesson.ScoreUploadListener
import app.lesson.PayButtonClickLogger
import app.lesson.SubscriptionCallback as TokenValueListener
import app.lesson.TopicTrackerUploadListener
import app.lesson.TrueTimeReader
import app.lesson.UpdateStartListener
import app.download.ExploreFragment
import app.download.PastPapersFragment
import app.download.NotificationFragment
import app.download.SubjectPapersFragment
import app.dto.DocRecord
import app.dto.MediaItem
import app.dto.Subject
import app.model.PageItem
import app.model.PdfItem

import com.jalnelor.figtreeaccess.Activities.RTGSPromoActivity
import com.jalnelor.figtreeaccess.Activities.SubscriptionActivity
import com.jalnelor.figtreeaccess.Activities.ViewPdfActivity
import com.jalnelor.figtreeaccess.ScheduledWorks.SubscriptionWorker
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog
import com.github.javiersantos.materialstyleddialogs.enums.Style
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.ktx.Firebase
import com.instacart.library.truetime.TrueTime

import io.realm.Realm
import io.realm.RealmResults

import java.text.DateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.longToast

class MainActivity : AppCompatActivity(), ExploreFragment.ExploreHost, ExploreFragment.ExploreListener,
    PastPapersFragment.NavigationListener, PastPapersFragment.SubjectSelectListener,
    SubjectPapersFragment.PaperClickListener, NotificationFragment.OnFragmentInteractionListener {
    /**
     * Created in onCreate; the resume-time update check and the companion getter both read it, so
     * neither may run before onCreate.
     */
    private lateinit var updateManager: AppUpdateManager
    /**
     * Info request made once in onCreate; onActivityResult adds listeners to this same task, so a
     * retry sees the info from that first request.
     */
    private lateinit var appUpdateInfoTask: Task<AppUpdateInfo>
    /**
     * Request codes passed to startUpdateFlowForResult; onActivityResult matches on them to retry
     * an update that did not complete.
     */
    @JvmField val IMMEDIATE_REQUEST_CODE_START_UPDATE=336
    @JvmField val FLEXIBLE_REQUEST_CODE_START_UPDATE=337
    private val exploreFragment = ExploreFragment()
    /**
     * Opened when the activity is constructed. The connection listener reopens it if it has been
     * closed, and onDestroy closes it once the activity is finishing.
     */
    @JvmField var realm: Realm = Realm.getDefaultInstance()
    private lateinit var navView: BottomNavigationView
    /**
     * Lazily created map behind findCachedView, keyed by view id.
     */
    var viewCache:java.util.HashMap<Int?, View?>? = null
    /**
     * Read once at construction, so a sign-in change later in this activity's life does not update
     * this field.
     */
    @JvmField var currentUser  : FirebaseUser?= FirebaseAuth.getInstance().currentUser
    /**
     * Registered with updateManager in onCreate and unregistered in onDestroy when the activity is
     * finishing.
     */
    @JvmField val updateListener = InstallStateListener()
    /** The connection listener that onResume adds and onPause takes off. */
    private var connectedListener: ValueEventListener? = null

    /** Offers a restart once an update has finished downloading. */
    inner class InstallStateListener : InstallStateUpdatedListener {
        /**
         * Exposes the enclosing activity to Java-side code that holds only this listener.
         */
        @JvmField val activity = this@MainActivity
        /**
         * Only the DOWNLOADED state is handled. The dialog cannot be dismissed by tapping outside
         * it, so the user must choose RESTART or LATER.
         */
        override fun onStateUpdate(state: InstallState) {
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                MaterialStyledDialog.Builder(this@MainActivity)
                    .setTitle("Download Finished")
                    .setDescription("The update has finished downloading.\n Restart the app now.")
                    .setPositiveText("RESTART")
                    .setCancelable(false)
                    .onPositive(UpdateStartListener(this))
                    .setNegativeText("LATER")
                    .onNegative(CancelDialogListener.INSTANCE)
                    .build()
                    .show()

            }
        }

    }
    /**
     * Splits a duration into whole days, hours and minutes, dropping the seconds. For example,
     * 90,061,000 ms gives days 1, hours 25 − 24 = 1 and minutes 1501 − (1440 + 60) = 1, so the
     * result is "1 days 1 hours 1 minutes left". Any value below one full minute gives minutes 0
     * and falls through to "Subscription expired."; this covers zero, negatives and positives up
     * to 59,999 ms. onResume compares against that exact text.
     */
    fun formatRemainingTime(milliseconds: Long):String {
        val days = TimeUnit.DAYS.convert(milliseconds, TimeUnit.MILLISECONDS)
        val hours = TimeUnit.HOURS.convert(milliseconds, TimeUnit.MILLISECONDS) - TimeUnit.HOURS.convert(days, TimeUnit.DAYS)
        val minutes = TimeUnit.MINUTES.convert(milliseconds, TimeUnit.MILLISECONDS) - (TimeUnit.MINUTES.convert(days, TimeUnit.DAYS) + TimeUnit.MINUTES.convert(hours, TimeUnit.HOURS))
        if (days > 0) {
            return "$days days $hours hours $minutes minutes left"
        } else if (hours > 0) {
            return "$hours hours $minutes minutes left"
        } else if (minutes > 0) {
            return "$minutes minutes left"
        }
        return "Subscription expired."
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps this window out of screenshots and screen recordings.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        setContentView(R.layout.activity_main)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // Installs the framework Toolbar as the action bar, so the actionBar that onActionSelected
        // recolours is this view.
        setActionBar(findCachedView<Toolbar>(R.id.main_toolbar))

        val context = applicationContext
        updateManager = AppUpdateManagerFactory.create(context)
        appUpdateInfoTask = updateManager.appUpdateInfo
        updateManager.registerListener(updateListener)
        try {
            // Shows "v <versionName>" in the header. If the package lookup fails, it shows a
            // placeholder instead.
            val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            val versionName = packageInfo.versionName
            var version: String = "v $versionName"
            findCachedView<TextView>(R.id.app_version).text = version

        } catch (e: PackageManager.NameNotFoundException) {
            findCachedView<TextView>(R.id.app_version).text = "v -.-.-"

        }
        val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics
        val user = currentUser
        var userId: String? = null
        if (user != null) {
            userId = user.uid
        }
        // Passing null when no user is signed in clears the analytics user id instead of keeping
        // an earlier one.
        firebaseAnalytics.setUserId(userId)

        appUpdateInfoTask.addOnSuccessListener(AppUpdateCompleteListener(this))
        // Anonymous users get the subscribe button straight away. A signed-in user instead gets a
        // live listener on users/<uid>/token, with keepSynced so the local cache keeps following
        // that node.
        if (currentUser?.isAnonymous as Boolean) {
            findCachedView<MaterialButton>(R.id.subscribe_button).visibility = View.VISIBLE
        } else {
            val tokenRef = FirebaseDatabase.getInstance().reference
                .child("users/${currentUser?.uid}").child("token")
            tokenRef.keepSynced(true)
            tokenRef.addValueEventListener(TokenValueListener(this))
        }
        navView = findViewById(R.id.nav_view)

        // The listener has to be attached before selectedItemId is set, because setting the id
        // fires it. That first firing loads the explore fragment.
        navView.setOnNavigationItemSelectedListener(navigationListener)

        navView.selectedItemId = R.id.navigation_home
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            val name: CharSequence = getString(R.string.channel_name)
            val description = getString(R.string.channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // Channel id "figtreeaccess"; notifications posted with this id use this channel.
            val channel = NotificationChannel("figtreeaccess", name, importance)
            channel.description = description
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        // Periodic work that runs SubscriptionWorker
        val subscriptionWorkBuilder = PeriodicWorkRequest.Builder(SubscriptionWorker::class.java,
            1,
            TimeUnit.MINUTES)
        val subscriptionWorkerRequest  = subscriptionWorkBuilder.build()
        // KEEP leaves any job already queued under "subscription_tag" in place, so recreating the
        // activity does not restart the schedule.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("subscription_tag", ExistingPeriodicWorkPolicy.KEEP, subscriptionWorkerRequest)
        // Shakes the subscribe button three times, starting ten seconds after creation, whether or
        // not the button is visible.
        YoYo.with(Techniques.Shake)
            .delay(10000)
            .duration(3000)
            .repeat(3)
            .playOn(findCachedView<MaterialButton>(R.id.subscribe_button))
        findCachedView<MaterialButton>(R.id.subscribe_button).setOnClickListener {
            // Posts the pay-button log in the background, then opens the subscription screen.
            runBackgroundWork(this)
            val i = Intent(this, SubscriptionActivity::class.java)
            startActivity(i)
        }

        // Reads the /limit node once. Both branches write to the same "anonynous_limit" key in
        // "download_limit": anonLimit for anonymous users and authedLimit for everyone else. The
        // values are cast to Long, which is how the database returns whole numbers.
        FirebaseDatabase.getInstance().reference.child("limit")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                        val sharedPrefs = getSharedPreferences("download_limit", Context.MODE_PRIVATE)
                        if (currentUser?.isAnonymous as Boolean) {
                            with (sharedPrefs.edit()) {
                                putLong("anonynous_limit",
                                    snapshot.child("anonLimit").value as Long
                                )
                                apply()
                            }
                        }
                        else {

                            with (sharedPrefs.edit()) {
                                putLong("anonynous_limit",
                                    snapshot.child("authedLimit").value as Long
                                )
                                apply()
                            }
                        }
                }

                override fun onCancelled(error: DatabaseError) {
                    this@MainActivity.longToast("We encounterd an error getting today's download limit").show()
                }

            })

        val model = android.os.Build.MODEL
        val brand = android.os.Build.BRAND
        val device = android.os.Build.DEVICE
        val prefs = this@MainActivity.getSharedPreferences("isPhoneNumberSaved",
            Context.MODE_PRIVATE
        )
        // Records model, brand and device name under a new push key in users/<uid>/devices. The
        // flag is cleared only after the write succeeds, so a failed write is tried again on the
        // next creation.
        if (prefs.getBoolean("phonesavedFirstTime", true)) {
            FirebaseDatabase.getInstance().reference
                .child("users/${currentUser?.uid}").child("devices")
                .push().setValue(HashMap<String, Any>().apply {
                    this.put("model", model)
                    this.put("brand", brand)
                    this.put("dev_name", device)
                    this.put("createdOn", System.currentTimeMillis())
                }).addOnSuccessListener { prefs.edit().putBoolean("phonesavedFirstTime", false).apply() }
        }
        // Sets the promo flag every time the activity is created. The recheck in onResume clears
        // it when it opens RTGSPromoActivity, so the promo can show at most once per creation.
        getSharedPreferences("isPricePromoViewed", Context.MODE_PRIVATE).edit()
            .putBoolean("pricePromoViewed", true).apply()


    }

    /**
     * Fragment instances are created once and reused. Each tab selection sets their arguments
     * again and replaces whatever is in main_frame.
     */
    private var notificationsFragment: NotificationFragment = NotificationFragment.newInstance(
        "Not",
        "Frag"
    )
    private val pastPapersFragment: PastPapersFragment = PastPapersFragment()
    private val navigationListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                // Tagged "explore_subjects" and committed with executePendingTransactions, so the
                // explore fragment is attached before this listener returns.
                R.id.navigation_home -> {
                    val bundle = Bundle()
                    bundle.putString("tagFrag", "EXPLORE")
                    exploreFragment.arguments = bundle

                    val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.main_frame, exploreFragment, "explore_subjects")
                    transaction.commit()
                    supportFragmentManager.executePendingTransactions()
                    // Returning true marks the tab as selected. An unknown item id falls through
                    // to false and the selection does not change.
                    return@OnNavigationItemSelectedListener true
                }

                R.id.navigation_notifications -> {

                    val transaction: FragmentTransaction =
                        supportFragmentManager.beginTransaction()
                    transaction.replace(
                        R.id.main_frame,
                        notificationsFragment,
                        notificationsFragment.tag
                    )
                    transaction.commit()
                    return@OnNavigationItemSelectedListener true
                }
                R.id.navigation_past_papers -> {
                    val bundle = Bundle()
                    bundle.putString("tagFrag", "EXAM")

                    pastPapersFragment.arguments = bundle


                    val transaction: FragmentTransaction =
                        supportFragmentManager.beginTransaction()
                    transaction.replace(
                        R.id.main_frame,
                        pastPapersFragment,
                        pastPapersFragment.tag
                    )
                    transaction.commit()
                    return@OnNavigationItemSelectedListener true
                }

            }

            false
        }

    /**
     * Shows SubjectPapersFragment as a dialog, with the chosen subject passed as the parcelable
     * "subject".
     */
    override fun onSubjectSelected(subject: Subject) {
        val dialog = SubjectPapersFragment()
        dialog.arguments = Bundle().apply { putParcelable("subject", subject) }
        dialog.show(supportFragmentManager, dialog.tag)
    }


    /**
     * Looks the id up in viewCache first and only falls back to findViewById on a miss, storing
     * whatever it finds. A null result is stored too, but the null check means it is looked up
     * again on the next call. The cast is unchecked, so asking for the wrong type fails with
     * ClassCastException where the result is used. The cache assumes the content view set in
     * onCreate is never replaced.
     */
    fun <T : View> findCachedView(id:Int):T {
        var view = this@MainActivity.viewCache?.get(id)
        if (view == null) {
            view = findViewById<View>(id)
            if (this@MainActivity.viewCache == null) {
                this@MainActivity.viewCache = HashMap()
            }
            this@MainActivity.viewCache?.put(id, view)
        }
        @Suppress("UNCHECKED_CAST")
        return view as T

    }

    /**
     * Cannot be dismissed by tapping outside. "Enable" opens the system date settings with request
     * code 937, and onActivityResult shows this dialog again while automatic time is still off.
     * "EXIT APP" finishes the activity.
     */
    fun showAutoTimeDialog() {
        val builder = MaterialStyledDialog.Builder(
            this
        )

        builder
            .setTitle("Automatic Date and Time")
            .setStyle(Style.HEADER_WITH_ICON)
            .setCancelable(false)
            .setIcon(R.drawable.date_time_settings)
            .setDescription("Hie. Thank you for taking time to use our app. " +
                    "In order for the app to work properly, Automatic date and time should be enabled.")
            .setPositiveText("Enable ")
            .onPositive { dialog, _ ->
                startActivityForResult(Intent(Settings.ACTION_DATE_SETTINGS), 937)
                dialog.dismiss() }
            .setNegativeText("EXIT APP")
            .onNegative { _, _ ->
                finish()
            }
            .show()

    }
    override fun onResume() {
        super.onResume()
        layoutInflater.inflate(R.layout.main_toolbar_layout, null)
        // Initialize TrueTime off the main thread
        doAsync {
            // TrueTime initialization does network I/O, so it runs in the background. Only the
            // follow-up reader runs on the UI thread.
            TrueTime.build().initialize()
            this@MainActivity.runOnUiThread(TrueTimeReader.INSTANCE)
        }


        // Everything that follows needs automatic date and time. With it off, only the dialog is
        // shown, and neither the subscription recheck nor the analytics upload runs.
        if (Settings.Global.getInt(contentResolver, Settings.Global.AUTO_TIME, 0) == 1) {
            val sharedPreferences = getSharedPreferences(
                "recheck", Context.MODE_PRIVATE
            )
            getSharedPreferences("last_recheck", Context.MODE_PRIVATE)
            // On the first run the stored time is written, but the local value stays 0. The
            // interval test below therefore passes at once, and the first resume always runs a
            // recheck.
            val lastCheckTime = sharedPreferences.getLong("last_recheck", 0)
            if (lastCheckTime == 0L) {
                sharedPreferences.edit().putLong("last_recheck", System.currentTimeMillis()).apply()
            }
            // Rechecks at most every RECHECK_INTERVAL (5 minutes). last_recheck is rewritten after
            // each recheck.
            if (System.currentTimeMillis() - lastCheckTime >= RECHECK_INTERVAL) {
                val oldToken = getSharedPreferences("subcription_token", Context.MODE_PRIVATE)
                    .getString("subcription_token", "NOT_UPDATED") as String
                val balanceToken = getSharedPreferences("balance_token", Context.MODE_PRIVATE)
                    .getString("balance_token", "NOT_UPDATED") as String
                val expiringStatus = getSharedPreferences("expiration_status", Context.MODE_PRIVATE)

                // The saved token is read as an expiry time in epoch milliseconds, and
                // "NOT_UPDATED" counts as 0. dayInMilliseconds is therefore the time left until
                // expiry, despite its name. For example, an expiry 2 hours from now gives
                // 7,200,000, which is stored as the balance, and the status becomes "active".
                val oTkn = if (oldToken == "NOT_UPDATED") 0L else oldToken.toLong()
                val now: Long = System.currentTimeMillis()
                val dayInMilliseconds = (oTkn-now)
                var duration: String? = null
                // Zero or negative time left stores balance "0" and status "expired".
                if (dayInMilliseconds <= 0) {
                    getSharedPreferences("balance_token", MODE_PRIVATE)
                        .edit()
                        .putString("balance_token", "0")
                        .apply()
                    expiringStatus
                        .edit()
                        .putString("expiration_status", "expired")
                        .apply()
                } else {
                    getSharedPreferences("balance_token", MODE_PRIVATE)
                        .edit()
                        .putString("balance_token", dayInMilliseconds.toString())
                        .apply()
                    expiringStatus
                        .edit()
                        .putString("expiration_status", "active")
                        .apply()
                }
                sharedPreferences.edit().putLong(
                    "last_recheck",
                    System.currentTimeMillis()
                ).apply()
                duration = formatRemainingTime(dayInMilliseconds)
                // With time left, the subtitle shows the formatted remainder. Once expired, it
                // shows the expiry date, but only if a token has been saved; otherwise the
                // subtitle is left unchanged.
                if (dayInMilliseconds > 0) {
                    findCachedView<TextView>(R.id.app_subtitle).text = formatRemainingTime(
                        dayInMilliseconds
                    )
                } else {
                    val oldTkn = getSharedPreferences("subcription_token", Context.MODE_PRIVATE)
                        .getString("subcription_token", "NOT_UPDATED") as String
                    if (oldTkn != "NOT_UPDATED") {
                        val date = DateFormat.getDateInstance().format(Date(oldTkn.toLong()))
                        findCachedView<TextView>(R.id.app_subtitle).text = "Expired on $date"
                    }
                }
                // This branch also runs when up to 59,999 ms remain, because formatRemainingTime
                // returns the expired text for anything under a minute. In that case the subscribe
                // button is hidden for a non-anonymous user, since dayInMilliseconds is not
                // negative.
                if (duration.equals(
                        "Subscription expired.",
                        ignoreCase = true
                    )
                ) {

                    val user = FirebaseAuth.getInstance().currentUser as FirebaseUser
                    if ((user.isAnonymous || dayInMilliseconds < 0)) {
                        findCachedView<MaterialButton>(R.id.subscribe_button).visibility = View.VISIBLE
                        val manager = this
                            .getSystemService(TELEPHONY_SERVICE) as TelephonyManager
                        val countryCodeValue = manager.networkCountryIso
                        val countryCodeValue2 = manager.simCountryIso
                        // Opens the promo only when the network or SIM country ISO is "zw" and the
                        // flag set in onCreate is still true. The flag is cleared first, so later
                        // rechecks do not open it again.
                        if (countryCodeValue == "zw" || countryCodeValue2 == "zw") {
                            val bunddlePrefs =
                                getSharedPreferences("isPricePromoViewed", MODE_PRIVATE)
                            if (bunddlePrefs.getBoolean("pricePromoViewed", true)) {
                                bunddlePrefs.edit()
                                    .putBoolean("pricePromoViewed", false)
                                    .apply()
                                val i = Intent(this, RTGSPromoActivity::class.java)
                                this.startActivity(i)
                            }
                        }
                    } else {
                        findCachedView<MaterialButton>(R.id.subscribe_button).visibility = View.GONE
                    }

                }
            }
            val analyticsPrefs = this@MainActivity.getSharedPreferences("analytics_status",
                Context.MODE_PRIVATE
            )
            val lastAnalyticsCheck = analyticsPrefs.getLong("analytics_last_check", 0)
            if (lastAnalyticsCheck == 0L) {
                analyticsPrefs.edit()
                    .putLong("analytics_last_check", System.currentTimeMillis()).apply()
            }
            // The stored time is 0 or a past timestamp, so this check passes whenever the system
            // clock is at or after the stored time.
            if (System.currentTimeMillis() - lastAnalyticsCheck >= 0) {

                val connectedRef = FirebaseDatabase.getInstance().getReference(".info/connected")
                // The listener is kept in connectedListener so that onPause can remove it. Without
                // that, every resume would stack another listener on .info/connected.
                connectedListener =
                    connectedRef.addValueEventListener(object : ValueEventListener {
                    override fun onDataChange(snapshot: DataSnapshot) {

                            // .info/connected reports a Boolean. Uploads happen only when it
                            // becomes true.
                            if (snapshot.getValue(Boolean::class.java)!!) {
                            val auth = FirebaseAuth.getInstance()
                            val user = auth.currentUser
                            val analyticsRef = FirebaseDatabase.getInstance().reference.child("analytics")
                                .child(user?.uid as String).push()
                            val activity = this@MainActivity
                            val signedInUser: FirebaseUser = activity.currentUser as FirebaseUser
                            val realm: Realm = activity.realm
                            // Reopens the activity's Realm if it was closed, so the query below
                            // does not run on a closed instance.
                            if (realm.isClosed) {
                                activity.realm = Realm.getDefaultInstance()
                            }
                            // The results are held in an ObjectRef and handed to the success
                            // listener, which receives this same results holder.
                            val topicTrackers = Ref.ObjectRef<RealmResults<PageItem>>()
                            topicTrackers.element = activity.realm
                                .where(PageItem::class.java)
                                .findAll()
                            if (!topicTrackers.element.isEmpty()) {
                                var trackers = ""
                                for(track in topicTrackers.element) {
                                    // Records are joined with "@", and each one is a
                                    // comma-separated list of key:value pairs. Two topic records
                                    // give "name:A,subject:S,createdAt:
                                    // t1@name:B,subject:S,createdAt:t2".
                                    trackers = if (trackers.isEmpty()) "name:${track.name},subject:${track.subjectName},createdAt: ${track.createdAt}" else "$trackers@name:${track.name},subject:${track.subjectName},createdAt:${track.createdAt}"
                                }
                                val trackerUser = FirebaseAuth.getInstance().currentUser
                                val trackersRef = FirebaseDatabase.getInstance().reference.child("analytics")
                                    .child(trackerUser?.uid as String).push()
                                trackersRef.setValue(HashMap<String, Any>().apply {
                                    // Sends "anonymous" for anonymous users and the phone number
                                    // as text for others. appVersion is always sent as -1.
                                    this["userType"] = if (trackerUser?.isAnonymous == true) "anonymous" else trackerUser?.phoneNumber.toString()
                                    this["uploadDate"] = System.currentTimeMillis()
                                    this["trackers"] = trackers
                                    this["count"] = topicTrackers.element.size
                                    this["appVersion"] = -1
                                }).addOnSuccessListener(TopicTrackerUploadListener(
                                    activity, topicTrackers))
                            }

                            // A separate default Realm instance, passed to the success listener
                            // together with its results.
                            val downloadRealm: Realm = Realm.getDefaultInstance()
                            val downloadTrackers = Ref.ObjectRef<RealmResults<PdfItem>>()
                            downloadTrackers.element = downloadRealm
                                .where(PdfItem::class.java)
                                .findAll()
                            if (!downloadTrackers.element.isEmpty()) {
                                var downloads = ""
                                for(track in downloadTrackers.element) {
                                    downloads = if (downloads.isEmpty()) "title:${track.topicName},size:${track.size},type:${track.type},topic:${track.url},subject:${track.subjectName},createdAt: ${track.createdAt}" else "$downloads@title:${track.topicName},size:${track.size},type:${track.type},topic:${track.url},subject:${track.subjectName},createdAt: ${track.createdAt}"
                                }
                                analyticsRef.setValue(HashMap<String, Any>().apply {
                                    this["userType"] = if (signedInUser.isAnonymous) "anonymous" else signedInUser.phoneNumber.toString()
                                    var totalSize: Long = 0
                                    // Adds up the lengths of the top-level entries in filesDir
                                    // only. Subdirectories are not entered.
                                    for (file in activity.filesDir.listFiles()) {
                                        totalSize += file.length()
                                    }
                                    this["uploadDate"] = System.currentTimeMillis()
                                    this["downloadTracker"] = downloads
                                    this["contentSize"] = totalSize
                                    this["count"] = downloadTrackers.element.size
                                    this["appVersion"] = -1
                                }).addOnSuccessListener(DownloadTrackerUploadListener(
                                    downloadRealm, downloadTrackers))
                            }

                            val scoreRealm: Realm = Realm.getDefaultInstance()
                            val exerciseTrackers = Ref.ObjectRef<RealmResults<MediaItem>>()
                            // Only MediaItem records not yet marked uploaded are sent.
                            exerciseTrackers.element = scoreRealm.where(MediaItem::class.java)
                                .equalTo("isUploaded", false).findAll()
                            val scores = HashMap<String, Any?>()
                            val scoresRef = FirebaseDatabase.getInstance()
                                .reference.child("users").child(activity.currentUser!!.uid)
                                .child("scores")
                            if (!exerciseTrackers.element.isEmpty()) {
                                for (tracker in exerciseTrackers.element) {
                                    // Each score is keyed by its timestamp under
                                    // users/<uid>/scores. updateChildren writes only these keys,
                                    // so other stored scores are kept, and a score with the same
                                    // timestamp is overwritten.
                                    scores[tracker.timestamp.toString()] = HashMap<String, Any?>().apply {
                                        this["exerciseId"] = tracker.exerciseId
                                        this["startTime"] = tracker.startTime
                                        this["correctlyAnswered"] = tracker.correctlyAnswered
                                        this["wronglyAnswered"] = tracker.wronglyAnswered
                                        this["scorePercentage"] = tracker.score
                                    }
                                }
                                scoresRef.updateChildren(scores)
                                    .addOnSuccessListener(ScoreUploadListener(activity, exerciseTrackers))
                            }

                            // The analytics check time is updated only when the connection was
                            // reported as up.
                            analyticsPrefs.edit()
                                .putLong("analytics_last_check", System.currentTimeMillis()).apply()
                        }

                    }

                    override fun onCancelled(error: DatabaseError) {
                        this@MainActivity.longToast("Connection Status Retrieval Cancelled").show()
                    }

                })
            }
        } else {

            showAutoTimeDialog()
        }
        // Requests fresh update info on every resume, so an update flow that is still in progress
        // can be shown again when the user returns.
        val appUpdateInfo = updateManager.appUpdateInfo
        // Checked on every resume, so the update flow can start again each time the activity
        // returns.
        appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                updateManager.startUpdateFlowForResult(info,AppUpdateType.IMMEDIATE,this,FLEXIBLE_REQUEST_CODE_START_UPDATE)
            }
        }

    }

    /**
     * Removes the connection listener added in onResume, so uploads only run while the activity is
     * in the foreground.
     */
    override fun onPause() {
        super.onPause()
        connectedListener?.let { FirebaseDatabase.getInstance().getReference(".info/connected").removeEventListener(it) }
        connectedListener = null
    }

    override fun onDestroy() {
        super.onDestroy()

        // Only when finishing, so a stop that is not final leaves the Realm open and the install
        // listener registered.
        if (isFinishing) {
            realm.close()
            updateManager.unregisterListener(updateListener)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // 937 comes from showAutoTimeDialog. The dialog keeps coming back until automatic time
            // is on.
            937 -> if (Settings.Global.getInt(
                    contentResolver,
                    Settings.Global.AUTO_TIME,
                    0
                ) != 1
            ) {
                showAutoTimeDialog()
            }

            // A RESULT_OK carrying sub_status "active" selects the home tab again, which reloads
            // the explore fragment through the navigation listener. A missing extra compares as
            // not equal.
            9087 -> {

                if (resultCode == RESULT_OK) {
                    if (data?.getStringExtra("sub_status").equals("active")) {
                        findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_home
                    }
                }


            }

        }

        // After a flexible update that did not succeed, a new attempt starts only if an update is
        // still available, its priority is at least 5 (the highest Play priority) and the flexible
        // type is allowed.
        if (requestCode == FLEXIBLE_REQUEST_CODE_START_UPDATE ) {
            // If the update is canceled or fails,
            // you can request to start the update again.
            if (resultCode != RESULT_OK) {

                appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                    if (
                        (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                                appUpdateInfo.updatePriority() >= 5 &&
                                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE))) {
                        updateManager.startUpdateFlowForResult(appUpdateInfo,AppUpdateType.FLEXIBLE,this@MainActivity,FLEXIBLE_REQUEST_CODE_START_UPDATE)
                    }
                }

            }
        }

        // The same retry rule as the flexible case, applied to the immediate update type and its
        // request code.
        if (requestCode == IMMEDIATE_REQUEST_CODE_START_UPDATE) {
            // If the update is canceled or fails,
            // you can request to start the update again.
            if (resultCode != RESULT_OK) {
                appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                    if (
                        (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                                appUpdateInfo.updatePriority() >= 5 &&
                                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))) {
                        updateManager.startUpdateFlowForResult(appUpdateInfo,AppUpdateType.IMMEDIATE,this@MainActivity,IMMEDIATE_REQUEST_CODE_START_UPDATE)
                    }
                }
            }
        }


    }
    /**
     * Each known action id sets the banner text, the banner background and the action-bar colour
     * together. Any other id leaves all three unchanged.
     */
    override fun onActionSelected(actionId:Int) {
        if (actionId == 1564) {
            val bannerMessage: TextView = findCachedView<TextView>(R.id.banner_message)
            bannerMessage.text = "Study through videos, notes and exercises"
            val bannerBackground: RelativeLayout = findCachedView<RelativeLayout>(R.id.banner_background)
            bannerBackground.setBackgroundResource(R.drawable.figtree_exlposion)
            val colorDrawable = ColorDrawable(Color.parseColor("#3f9d2f"))
            actionBar?.setBackgroundDrawable(colorDrawable)
        } else if (actionId == 1845) {
            val bannerMessage: TextView = findCachedView<TextView>(R.id.banner_message)
            bannerMessage.text = "Prepare for exams"
            val bannerBackground: RelativeLayout = findCachedView<RelativeLayout>(R.id.banner_background)
            bannerBackground.setBackgroundResource(R.drawable.exam_banner)
            val colorDrawable = ColorDrawable(Color.parseColor("#d45500"))
            actionBar?.setBackgroundDrawable(colorDrawable)
        } else if (actionId == 384) {
            val bannerMessage: TextView = findCachedView<TextView>(R.id.banner_message)
            bannerMessage.text = "Stay informed on latest updates"
            val bannerBackground: RelativeLayout = findCachedView<RelativeLayout>(R.id.banner_background)
            bannerBackground.setBackgroundResource(R.drawable.notofication_banner)
            val colorDrawable = ColorDrawable(Color.parseColor("#2a2aff"))
            actionBar?.setBackgroundDrawable(colorDrawable)
        }
    }
    /**
     * 60 × 5 × 1000 = 300,000 ms, which is five minutes between subscription rechecks in onResume.
     */
    private val RECHECK_INTERVAL: Long = 60 * 5 * 1000

    /**
     * Opens ViewPdfActivity with the selected record as the "past_paper" extra.
     */
    override fun onPaperClick(pdf: DocRecord) {
        val subjectViewIntent = Intent(this, ViewPdfActivity::class.java)
        subjectViewIntent.putExtra("past_paper", pdf)
        startActivity(subjectViewIntent)
    }
    companion object {
        /**
         * Gives Java callers static access to an activity's update manager, which must already
         * have been set in onCreate.
         */
        @JvmStatic
        fun getUpdateManager(activity: MainActivity): AppUpdateManager = activity.updateManager

        /**
         * Runs PayButtonClickLogger asynchronously on the application context.
         */
        private fun runBackgroundWork(activity: MainActivity)  {
            activity.applicationContext.doAsync(task = PayButtonClickLogger(activity))
        }
    }

}
