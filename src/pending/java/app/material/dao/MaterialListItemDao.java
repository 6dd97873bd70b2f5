package app.material.dao;

import com.sysalor.datasource.tempo.bean.MaterialListItem;

import java.util.List;

import base.BaseDao;
import of.d_2;

public interface MaterialListItemDao extends BaseDao<MaterialListItem> {

    /**
     * Looks up the items whose ids appear in the given list.
     */
    Object findByIds(List<Integer> ids, d_2<? super List<MaterialListItem>> continuation);
}
