package j.a;

/**
 * Callback given the changed element together with its m_2 change set.
 */
public interface n<T> {
   void onChange(T element, m_2 changeSet);
}
