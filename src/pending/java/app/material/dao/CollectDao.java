package app.material.dao;

import com.sysalor.datasource.tempo.bean.Collect;

import java.util.List;

import base.BaseDao;
import of.d_2;

/**
 * Room-style DAO for tab_collect; bulk insert is inherited from BaseDao and implemented in
 * CollectDaoImpl.
 */
public interface CollectDao extends BaseDao<Collect> {

    Object getCollects(d_2<? super List<Collect>> continuation);

    Object deleteById(int id, d_2<? super Integer> continuation);

    Object findById(int id, d_2<? super Collect> continuation);
}
