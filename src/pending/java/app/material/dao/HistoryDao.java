package app.material.dao;

import com.sysalor.datasource.tempo.bean.History;

import java.util.List;

import base.BaseDao;
import of.d_2;

/**
 * DAO for tab_history; findByContent yields null rather than throwing when nothing matches.
 */
public interface HistoryDao extends BaseDao<History> {

    Object findByContent(String content, d_2<? super History> continuation);

    Object deleteAll(d_2<? super Integer> continuation);

    Object getRecent(d_2<? super List<History>> continuation);
}
