/*
 * Data-access contract for MaterialListItem records, adding a suspend-style lookup by a list of
 * ids.
 */
package app.material.dao;

import com.sysalor.datasource.tempo.bean.MaterialListItem;

import java.util.List;

import base.BaseDao;
import kotlin.coroutines.Continuation;

public interface MaterialListItemDao extends BaseDao<MaterialListItem> {

    Object findByIds(List<Integer> ids, Continuation<? super List<MaterialListItem>> continuation);
}
