/*
 * Declares coroutine-based data access for Work: loading all stored works, deleting a batch by id,
 * and inheriting BaseDao's operations.
 */
package app.material.dao;

import com.sysalor.datasource.tempo.bean.Work;

import java.util.List;

import kotlin.coroutines.Continuation;

import base.BaseDao;

public interface WorkDao extends BaseDao<Work> {

    Object loadAllWorks(Continuation<? super List<Work>> continuation);


    Object deleteByIds(List<Long> ids, Continuation<? super Integer> continuation);


}
