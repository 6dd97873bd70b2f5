/*
 * Data-access contract for History records, using suspend-style methods that take a Continuation
 * and return Object, for lookup, recent listing, bulk update and clearing.
 */
package app.material.dao;

import com.sysalor.datasource.tempo.bean.History;

import java.util.List;

import base.BaseDao;
import kotlin.coroutines.Continuation;

public interface HistoryDao extends BaseDao<History> {

    Object findByContent(String content, Continuation<? super History> continuation);

    Object deleteAll(Continuation<? super Integer> continuation);

    Object getRecent(Continuation<? super List<History>> continuation);

    Object updateAll(List<? extends History> entity, Continuation<? super Integer> continuation);
}
