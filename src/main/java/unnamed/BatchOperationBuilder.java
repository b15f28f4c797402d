package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;

import java.util.ArrayList;

import nl.qbusict.cupboard.convert.EntityConverter;

/**
 * A builder to create a series of database operations that can be applied in one batch operation.
 */
public class BatchOperationBuilder extends EntityCompartment {
    /**
     * Shared with whoever passed it in; getOperations returns this same list, not a copy.
     */
    private final ArrayList<ContentProviderOperation> operations;
    private boolean yieldPending = false;
    /**
     * Zero or negative means no periodic yield.
     */
    private int yieldInterval = -1;

    protected BatchOperationBuilder(EntityRegistry contentResolver,
                                    ArrayList<ContentProviderOperation> operations) {
        super(contentResolver);
        this.operations = operations;
    }

    /**
     * True when a one-off yield is pending, or when the operation about to be added lands on a
     * multiple of yieldInterval. With interval 3, the 3rd, 6th and 9th operations allow a yield.
     */
    private boolean shouldYield() {
        return yieldPending
                || (yieldInterval > 0 && operations.size() + 1 >= yieldInterval
                && (operations.size() + 1) % yieldInterval == 0);
    }

    /**
     * Insert or update an entity.
     *
     * @param uri    The content provider directory URI to add the entity to.
     * @param entity The entity to insert or update.
     * @param <T>    the type of the entity
     * @return the current instance for chaining
     */
    public <T> BatchOperationBuilder put(Uri uri, T entity) {
        // The converter is chosen by the entity's runtime class.
        @SuppressWarnings("unchecked")
        EntityConverter<T> converter = getConverter((Class<T>) entity.getClass());
        ContentValues values = new ContentValues(converter.getColumns().size());
        converter.toValues(entity, values);
        Long id = converter.getId(entity);

        // Without an id the operation targets the directory URI; with id 42 it targets uri/42.
        if (id == null) {
            operations.add(
                    ContentProviderOperation.newInsert(uri)
                            .withValues(values)
                            .withYieldAllowed(shouldYield())
                            .build());
        } else {
            operations.add(
                    ContentProviderOperation.newInsert(ContentUris.withAppendedId(uri, id))
                            .withYieldAllowed(shouldYield())
                            .withValues(values)
                            .build());
        }
        // A one-off yield is used up by the first put after yield().
        yieldPending = false;
        return this;
    }

    /**
     * Delete an entity.
     *
     * @param uri    The content provider uri from which the entity will be deleted.
     * @param entity The entity which will be deleted.
     * @param <T>    The type of the entity
     * @return the current instance for chaining
     */
    @SuppressWarnings("unchecked")
    public <T> BatchOperationBuilder delete(Uri uri, T entity) {
        EntityConverter<T> converter = getConverter((Class<T>) entity.getClass());
        Long id = converter.getId(entity);
        if (id == null) { // no id, so nothing to delete
            return this;
        }
        operations.add(
                ContentProviderOperation.newDelete(ContentUris.withAppendedId(uri, id))
                        .withYieldAllowed(shouldYield())
                        .build());
        yieldPending = false;
        return this;
    }

    /**
     * The operations to execute
     *
     * @return the list of operations to execute
     */
    public ArrayList<ContentProviderOperation> getOperations() {
        return operations;
    }

    /**
     * Yield after the next operation.
     *
     * @return the current instance for chaining
     */
    public BatchOperationBuilder yield() {
        this.yieldPending = true;
        return this;
    }

    /**
     * Yield after the given number of operations.
     *
     * @param interval the number of operations between yields
     * @return the current instance for chaining
     */
    public BatchOperationBuilder yieldAfter(int interval) {
        this.yieldInterval = interval;
        return this;
    }

    /**
     * Insert or update one or more entities.
     *
     * @param uri          The content provider directory URI to add the entities to.
     * @param entityClass  The class of entities to insert.
     * @param entitiesList The entities to insert or update.
     * @param <T>          The class of the entities that will be inserted.
     * @return the current instance for chaining.
     */
    public <T> BatchOperationBuilder put(Uri uri, Class<T> entityClass, T... entitiesList) {
        // The pending yield is held back so that only the last entity's operation can take it.
        // With no entities it is dropped.
        boolean oldYieldPending = yieldPending;
        yieldPending = false;

        EntityConverter<T> converter = getConverter(entityClass);
        ContentValues[] contentValues = new ContentValues[entitiesList.length];
        int numColumns = converter.getColumns().size();
        for (int i = 0; i < entitiesList.length; i++) {
            contentValues[i] = new ContentValues(numColumns);
            converter.toValues(entitiesList[i], contentValues[i]);
        }

        for (int i = 0; i < entitiesList.length; i++) {
            if (i == entitiesList.length - 1) { // the pending yield applies only to the last entity
                yieldPending = oldYieldPending;
            }
            put(uri, entitiesList[i]);
        }

        return this;
    }

}
