/*
 * Converts entities of one class to ContentValues and reports their table through a Cupboard
 * EntityConverter fetched once in the constructor.
 */
package unnamed;

import android.content.ContentValues;

import nl.qbusict.cupboard.convert.EntityConverter;

public class CupboardDao<T> extends BaseDao {

    private final EntityConverter<T> converter;

    protected CupboardDao(DaoRegistry db, Class<T> entityClass) {
        super(db);
        converter = getConverter(entityClass);
    }

    public String getTable() {
        return converter.getTable();
    }

    public ContentValues toContentValues(T entity) {
        return toContentValues(entity, null);
    }

    /**
     * Fills values in place and returns it; when null, a new one is sized to the converter's
     * column count.
     */
    public ContentValues toContentValues(T entity, ContentValues values) {
        if (values == null) {
            values = new ContentValues(converter.getColumns().size());
        }

        converter.toValues(entity, values);

        return values;
    }

}
