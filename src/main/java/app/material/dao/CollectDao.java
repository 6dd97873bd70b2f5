/*
 * Data-access contract for Collect records, written as suspend-style methods that each take a
 * Continuation and return Object for coroutine callers.
 */
package app.material.dao;

import com.sysalor.datasource.tempo.bean.Collect;

import java.util.List;

import base.BaseDao;
import kotlin.coroutines.Continuation;

public interface CollectDao extends BaseDao<Collect> {

    Object getCollects(Continuation<? super List<Collect>> continuation);

    Object deleteById(int id, Continuation<? super Integer> continuation);

    Object findById(int id, Continuation<? super Collect> continuation);
}
