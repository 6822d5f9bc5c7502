package j.a;

/**
 * Declares no members; it only marks implementing types.
 */
public interface l_2 {
}
