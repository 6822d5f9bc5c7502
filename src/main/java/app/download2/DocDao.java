package app.download2;

/**
 * Declares no methods; callers cast it to DocDaoImpl to reach insertDoc and the queries.
 */
public interface DocDao {
}
