package base;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * What every DAO of the tempo database offers: insert rows, replacing those with the same key.
 */
public interface BaseDao<T> {

    Object insertAll(List<? extends T> entity, Continuation<? super List<Long>> continuation);
}
