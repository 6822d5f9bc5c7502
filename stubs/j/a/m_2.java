// Stand-in for Realm's change set type (obfuscated j.a.m_2) that j.a.n's listener receives.
package j.a;

public interface m_2 {
}
