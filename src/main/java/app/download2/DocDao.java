package app.download2;

import app.dto.DocRecord;

import java.util.List;

/**
 * The PdfDoc table's DAO (DocDaoImpl): the insert and the queries callers reach through it.
 */
public interface DocDao {
    long insertDoc(DocRecord doc);

    List<DocRecord> findByTopicAndType(String topic, String type);

    List<DocRecord> findByDocId(int docId);
}
