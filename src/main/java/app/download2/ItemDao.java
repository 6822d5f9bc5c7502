package app.download2;

/**
 * Declares no methods; ItemReadyTask casts it to ItemDaoImpl to insert.
 */
public interface ItemDao {
}
