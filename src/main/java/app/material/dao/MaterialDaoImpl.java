/*
 * Stores and loads MaterialListItem rows in the tab_material table through Room, with the embedded
 * MaterialAuthor spread over the last six columns. The constructor builds three statement
 * adapters: insert-or-replace, delete by id and update by id. Each adapter's bind method maps item
 * getters to numbered placeholders in the exact column order of its SQL. insertAll writes a whole
 * list inside one transaction and returns the row ids. findByIds builds an IN query sized to the
 * id list and rebuilds items from the cursor, reversing the null and Boolean conversions that the
 * bind methods apply.
 */
package app.material.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.sysalor.datasource.tempo.bean.MaterialAuthor;
import com.sysalor.datasource.tempo.bean.MaterialListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class MaterialDaoImpl implements MaterialListItemDao {
    /**
     * The database that every adapter and query uses; insertAll opens its explicit transaction on
     * it, and findByIds uses it both to dispatch the coroutine and to run the cursor query.
     */
    public final RoomDatabase __db;

    /**
     * Writes whole items with INSERT OR REPLACE, so an item whose id already exists replaces the
     * stored row instead of failing on the primary key.
     */
    public final EntityInsertionAdapter<MaterialListItem> __insertionAdapterOfMaterialListItem;

    /**
     * Deletes by primary key only; every other property of the item passed in is ignored.
     */
    public final EntityDeletionOrUpdateAdapter<MaterialListItem> __deletionAdapterOfMaterialListItem;

    /**
     * Rewrites all 39 columns of the row whose id matches the item's id and aborts the statement
     * on a constraint conflict.
     */
    public final EntityDeletionOrUpdateAdapter<MaterialListItem> __updateAdapterOfMaterialListItem;

    /**
     * Only builds the adapters, all tied to the same database; no SQL runs until an adapter or a
     * query method is used.
     */
    public MaterialDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // Placeholder n in the SQL below is filled by the nth bind call, so the column list and
        // the order of binds must change together. For example, position 26 is is_music and
        // positions 34 to 39 hold the author columns.
        this.__insertionAdapterOfMaterialListItem = new EntityInsertionAdapter<MaterialListItem>(__db) {
            @Override
            public String createQuery() {
                // Thirty-nine columns with 39 placeholders; because this is OR REPLACE, a row with
                // the same id is replaced outright, so a field that is null in the new item
                // overwrites whatever was stored before.
                return "INSERT OR REPLACE INTO `tab_material` (`id`,`material_name`,`material_paper`,`material_detail`,`material_icon`,`material_pic`,`down_zip_url`,`preview_video`,`ka_dian_preview_video`,`icon_w`,`icon_h`,`material_type`,`music_type`,`music_id`,`pip_time`,`clip_num`,`clip_str`,`render_type`,`dynamic_name`,`dynamic_w`,`dynamic_h`,`clip_type`,`gp_item_id`,`is_free`,`is_hot`,`is_music`,`is_new`,`is_pro`,`keying_type`,`material_pic_2`,`pub_time`,`ver_code`,`ver_update_lmt`,`material_creator_id`,`source_platform`,`creator_name`,`main_page`,`head_portrait`,`platform_logo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Called once for each item on the adapter's statement; every placeholder from 1 to 39
            // is set on every call, so no value bound for an earlier item can leak into a later
            // one.
            @Override
            public void bind(final SupportSQLiteStatement stmt,
                    final MaterialListItem value) {
                // The id is a primitive and is bound as a long, so it is never null; each nullable
                // String after it takes the bindNull branch when absent, because bindString does
                // not accept null.
                stmt.bindLong(1, value.getId());
                if (value.getMaterialName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getMaterialName());
                }
                if (value.getMaterialPaper() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMaterialPaper());
                }
                if (value.getMaterialDetail() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMaterialDetail());
                }
                if (value.getMaterialIcon() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getMaterialIcon());
                }
                if (value.getMaterialPic() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getMaterialPic());
                }
                if (value.getDownZipUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDownZipUrl());
                }
                if (value.getPreviewVideo() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPreviewVideo());
                }
                if (value.getKaDianPreviewVideo() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getKaDianPreviewVideo());
                }
                // Width, height, type and the other int properties are primitives, so they are
                // bound directly with no null branch.
                stmt.bindLong(10, value.getIconW());
                stmt.bindLong(11, value.getIconH());
                stmt.bindLong(12, value.getMaterialType());
                stmt.bindLong(13, value.getMusicType());
                if (value.getMusicId() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getMusicId());
                }
                if (value.getPipTime() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getPipTime());
                }
                stmt.bindLong(16, value.getClipNum());
                if (value.getClipStr() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getClipStr());
                }
                stmt.bindLong(18, value.getRenderType());
                if (value.getDynamicName() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getDynamicName());
                }
                stmt.bindLong(20, value.getDynamicW());
                stmt.bindLong(21, value.getDynamicH());
                stmt.bindLong(22, value.getClipType());
                if (value.getGpItemId() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getGpItemId());
                }
                // is_free and is_hot are plain integers here, unlike is_music, which is a nullable
                // Boolean converted just below.
                stmt.bindLong(24, value.isFree());
                stmt.bindLong(25, value.isHot());
                // Converts the three-state Boolean to an Integer: TRUE becomes 1, FALSE becomes 0,
                // and null stays null, so column 26 gets SQL NULL rather than a default.
                final Integer _tmp;
                if (value.isMusic() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.isMusic() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindLong(26, _tmp);
                }
                // is_new, is_pro and keying_type are primitive ints as well and are bound as they
                // are.
                stmt.bindLong(27, value.isNew());
                stmt.bindLong(28, value.isPro());
                stmt.bindLong(29, value.getKeyingType());
                if (value.getMaterialPic2() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.getMaterialPic2());
                }
                if (value.getPubTime() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.getPubTime());
                }
                // ver_code is a primitive, while ver_update_lmt that follows is a nullable String
                // with the usual null branch.
                stmt.bindLong(32, value.getVerCode());
                if (value.getVerUpdateLmt() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.getVerUpdateLmt());
                }
                // The author is read once so that the null check and all six binds see the same
                // object.
                final MaterialAuthor _tmpMaterialAuthor = value.getMaterialAuthor();
                // With an author present, its creator id is bound as a long at 34 and its five
                // strings go to 35 through 39, each with the same null handling as the main
                // fields.
                if (_tmpMaterialAuthor != null) {
                    stmt.bindLong(34, _tmpMaterialAuthor.getMaterialCreatorId());
                    if (_tmpMaterialAuthor.getSourcePlatform() == null) {
                        stmt.bindNull(35);
                    } else {
                        stmt.bindString(35, _tmpMaterialAuthor.getSourcePlatform());
                    }
                    if (_tmpMaterialAuthor.getCreatorName() == null) {
                        stmt.bindNull(36);
                    } else {
                        stmt.bindString(36, _tmpMaterialAuthor.getCreatorName());
                    }
                    if (_tmpMaterialAuthor.getMainPage() == null) {
                        stmt.bindNull(37);
                    } else {
                        stmt.bindString(37, _tmpMaterialAuthor.getMainPage());
                    }
                    if (_tmpMaterialAuthor.getHeadPortrait() == null) {
                        stmt.bindNull(38);
                    } else {
                        stmt.bindString(38, _tmpMaterialAuthor.getHeadPortrait());
                    }
                    if (_tmpMaterialAuthor.getPlatformLogo() == null) {
                        stmt.bindNull(39);
                    } else {
                        stmt.bindString(39, _tmpMaterialAuthor.getPlatformLogo());
                    }
                } else {
                    // With no author, all six author columns are set to NULL; findByIds reads a
                    // row whose six author columns are all NULL back as a null author, so this
                    // case round-trips.
                    stmt.bindNull(34);
                    stmt.bindNull(35);
                    stmt.bindNull(36);
                    stmt.bindNull(37);
                    stmt.bindNull(38);
                    stmt.bindNull(39);
                }
            }
        };
        // Binds only the id, so the row removed is chosen by primary key alone and the other
        // fields of the passed item do not matter.
        this.__deletionAdapterOfMaterialListItem = new EntityDeletionOrUpdateAdapter<MaterialListItem>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `tab_material` WHERE `id` = ?";
            }

            // Sets the single placeholder on each call, so the statement always targets exactly
            // one id.
            @Override
            public void bind(final SupportSQLiteStatement stmt,
                    final MaterialListItem value) {
                stmt.bindLong(1, value.getId());
            }
        };
        // Uses the same 39 bindings as the insert adapter plus a 40th for the WHERE clause.
        this.__updateAdapterOfMaterialListItem = new EntityDeletionOrUpdateAdapter<MaterialListItem>(__db) {
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint violation backs out only this statement and raises
                // an exception; an id that matches no row changes nothing and does not fail.
                return "UPDATE OR ABORT `tab_material` SET `id` = ?,`material_name` = ?,`material_paper` = ?,`material_detail` = ?,`material_icon` = ?,`material_pic` = ?,`down_zip_url` = ?,`preview_video` = ?,`ka_dian_preview_video` = ?,`icon_w` = ?,`icon_h` = ?,`material_type` = ?,`music_type` = ?,`music_id` = ?,`pip_time` = ?,`clip_num` = ?,`clip_str` = ?,`render_type` = ?,`dynamic_name` = ?,`dynamic_w` = ?,`dynamic_h` = ?,`clip_type` = ?,`gp_item_id` = ?,`is_free` = ?,`is_hot` = ?,`is_music` = ?,`is_new` = ?,`is_pro` = ?,`keying_type` = ?,`material_pic_2` = ?,`pub_time` = ?,`ver_code` = ?,`ver_update_lmt` = ?,`material_creator_id` = ?,`source_platform` = ?,`creator_name` = ?,`main_page` = ?,`head_portrait` = ?,`platform_logo` = ? WHERE `id` = ?";
            }

            // Sets all 40 placeholders on every call, so no value from an earlier item survives
            // into the next update.
            @Override
            public void bind(final SupportSQLiteStatement stmt,
                    final MaterialListItem value) {
                // Positions 1 to 39 mirror the insert adapter's bind one for one, so a column
                // change must be made in both bind methods.
                stmt.bindLong(1, value.getId());
                if (value.getMaterialName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getMaterialName());
                }
                if (value.getMaterialPaper() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMaterialPaper());
                }
                if (value.getMaterialDetail() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMaterialDetail());
                }
                if (value.getMaterialIcon() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getMaterialIcon());
                }
                if (value.getMaterialPic() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getMaterialPic());
                }
                if (value.getDownZipUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDownZipUrl());
                }
                if (value.getPreviewVideo() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPreviewVideo());
                }
                if (value.getKaDianPreviewVideo() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getKaDianPreviewVideo());
                }
                stmt.bindLong(10, value.getIconW());
                stmt.bindLong(11, value.getIconH());
                stmt.bindLong(12, value.getMaterialType());
                stmt.bindLong(13, value.getMusicType());
                if (value.getMusicId() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getMusicId());
                }
                if (value.getPipTime() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getPipTime());
                }
                stmt.bindLong(16, value.getClipNum());
                if (value.getClipStr() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getClipStr());
                }
                stmt.bindLong(18, value.getRenderType());
                if (value.getDynamicName() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getDynamicName());
                }
                stmt.bindLong(20, value.getDynamicW());
                stmt.bindLong(21, value.getDynamicH());
                stmt.bindLong(22, value.getClipType());
                if (value.getGpItemId() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getGpItemId());
                }
                stmt.bindLong(24, value.isFree());
                stmt.bindLong(25, value.isHot());
                // Same Boolean to Integer mapping as the insert adapter: TRUE to 1, FALSE to 0,
                // null to NULL.
                final Integer _tmp;
                if (value.isMusic() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.isMusic() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindLong(26, _tmp);
                }
                stmt.bindLong(27, value.isNew());
                stmt.bindLong(28, value.isPro());
                stmt.bindLong(29, value.getKeyingType());
                if (value.getMaterialPic2() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.getMaterialPic2());
                }
                if (value.getPubTime() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.getPubTime());
                }
                stmt.bindLong(32, value.getVerCode());
                if (value.getVerUpdateLmt() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.getVerUpdateLmt());
                }
                // A null author clears all six author columns of the updated row, as in the insert
                // adapter.
                final MaterialAuthor _tmpMaterialAuthor = value.getMaterialAuthor();
                if (_tmpMaterialAuthor != null) {
                    stmt.bindLong(34, _tmpMaterialAuthor.getMaterialCreatorId());
                    if (_tmpMaterialAuthor.getSourcePlatform() == null) {
                        stmt.bindNull(35);
                    } else {
                        stmt.bindString(35, _tmpMaterialAuthor.getSourcePlatform());
                    }
                    if (_tmpMaterialAuthor.getCreatorName() == null) {
                        stmt.bindNull(36);
                    } else {
                        stmt.bindString(36, _tmpMaterialAuthor.getCreatorName());
                    }
                    if (_tmpMaterialAuthor.getMainPage() == null) {
                        stmt.bindNull(37);
                    } else {
                        stmt.bindString(37, _tmpMaterialAuthor.getMainPage());
                    }
                    if (_tmpMaterialAuthor.getHeadPortrait() == null) {
                        stmt.bindNull(38);
                    } else {
                        stmt.bindString(38, _tmpMaterialAuthor.getHeadPortrait());
                    }
                    if (_tmpMaterialAuthor.getPlatformLogo() == null) {
                        stmt.bindNull(39);
                    } else {
                        stmt.bindString(39, _tmpMaterialAuthor.getPlatformLogo());
                    }
                } else {
                    stmt.bindNull(34);
                    stmt.bindNull(35);
                    stmt.bindNull(36);
                    stmt.bindNull(37);
                    stmt.bindNull(38);
                    stmt.bindNull(39);
                }
                // The 40th placeholder is the WHERE id, bound from the same getter as position 1,
                // so the row is found by its current id and its id column is rewritten with that
                // same value.
                stmt.bindLong(40, value.getId());
            }
        };

    }

    /**
     * No type converters are needed: is_music is converted inline in the bind and read code, and
     * the author is stored as plain columns.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Suspends until every item is written and returns one row id per item in input order; an
     * empty list writes nothing and yields an empty id list.
     */
    @Override
    public Object insertAll(final List<? extends MaterialListItem> items,
            Continuation<? super List<Long>> continuation) {
        // The true flag makes Room run the callable as a transactional write; the explicit begin
        // and end below still wrap the whole batch in one transaction.
        return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                // One transaction for the whole list means that either every item is kept or, if
                // any insert throws, none of them is.
                __db.beginTransaction();
                try {
                    // Each item is inserted on the adapter's statement; the returned list holds
                    // each insert's row id in the same order as items.
                    final List<Long> _result = __insertionAdapterOfMaterialListItem.insertAndReturnIdsList(items);
                    // Marking success before returning is what lets endTransaction commit; if an
                    // exception skips this line, endTransaction rolls back the whole batch.
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    // Runs on success and on failure alike, so the transaction is never left open.
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns the stored items whose id is in ids, in whatever order SQLite yields since no ORDER
     * BY is given; ids with no row are simply absent, and a duplicate id does not duplicate its
     * row.
     */
    @Override
    public Object findByIds(final List<Integer> ids,
            Continuation<? super List<MaterialListItem>> continuation) {
        // The SQL is built on each call because the number of placeholders depends on ids.size();
        // for three ids it becomes SELECT * FROM tab_material WHERE id IN (?,?,?).
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM tab_material WHERE id IN (");
        final int _inputSize = ids.size();
        // Writes one comma-separated question mark per id; with an empty list the parentheses stay
        // empty and the query matches no rows.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One argument per id and no others, so the count equals the list size and matches the
        // placeholders just written.
        final int _argCount = 0 + _inputSize;
        // Takes a pooled query object sized for _argCount; it goes back to the pool through
        // release in the finally block of the callable.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binding starts at index 1 because SQLite parameters are 1-based; a null element binds
        // NULL, which an IN test never matches.
        for (Integer _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // The signal is passed to CoroutinesRoom.execute so that cancelling the calling coroutine
        // can cancel the pending query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag marks a plain read, so no transaction is opened around the query.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MaterialListItem>>() {
            @Override
            public List<MaterialListItem> call() throws Exception {
                // Runs on the background thread chosen by execute; the finally block closes the
                // cursor even if converting a row throws.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are looked up once by name before the loop; if SELECT * lacks
                    // any listed column, getColumnIndexOrThrow fails before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfMaterialName = CursorUtil.getColumnIndexOrThrow(_cursor, "material_name");
                    final int _cursorIndexOfMaterialPaper = CursorUtil.getColumnIndexOrThrow(_cursor, "material_paper");
                    final int _cursorIndexOfMaterialDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "material_detail");
                    final int _cursorIndexOfMaterialIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "material_icon");
                    final int _cursorIndexOfMaterialPic = CursorUtil.getColumnIndexOrThrow(_cursor, "material_pic");
                    final int _cursorIndexOfDownZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "down_zip_url");
                    final int _cursorIndexOfPreviewVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_video");
                    final int _cursorIndexOfKaDianPreviewVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "ka_dian_preview_video");
                    final int _cursorIndexOfIconW = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_w");
                    final int _cursorIndexOfIconH = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_h");
                    final int _cursorIndexOfMaterialType = CursorUtil.getColumnIndexOrThrow(_cursor, "material_type");
                    final int _cursorIndexOfMusicType = CursorUtil.getColumnIndexOrThrow(_cursor, "music_type");
                    final int _cursorIndexOfMusicId = CursorUtil.getColumnIndexOrThrow(_cursor, "music_id");
                    final int _cursorIndexOfPipTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pip_time");
                    final int _cursorIndexOfClipNum = CursorUtil.getColumnIndexOrThrow(_cursor, "clip_num");
                    final int _cursorIndexOfClipStr = CursorUtil.getColumnIndexOrThrow(_cursor, "clip_str");
                    final int _cursorIndexOfRenderType = CursorUtil.getColumnIndexOrThrow(_cursor, "render_type");
                    final int _cursorIndexOfDynamicName = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic_name");
                    final int _cursorIndexOfDynamicW = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic_w");
                    final int _cursorIndexOfDynamicH = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic_h");
                    final int _cursorIndexOfClipType = CursorUtil.getColumnIndexOrThrow(_cursor, "clip_type");
                    final int _cursorIndexOfGpItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "gp_item_id");
                    final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
                    final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hot");
                    final int _cursorIndexOfIsMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_music");
                    final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
                    final int _cursorIndexOfIsPro = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pro");
                    final int _cursorIndexOfKeyingType = CursorUtil.getColumnIndexOrThrow(_cursor, "keying_type");
                    final int _cursorIndexOfMaterialPic2 = CursorUtil.getColumnIndexOrThrow(_cursor, "material_pic_2");
                    final int _cursorIndexOfPubTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pub_time");
                    final int _cursorIndexOfVerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ver_code");
                    final int _cursorIndexOfVerUpdateLmt = CursorUtil.getColumnIndexOrThrow(_cursor, "ver_update_lmt");
                    final int _cursorIndexOfMaterialCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "material_creator_id");
                    final int _cursorIndexOfSourcePlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "source_platform");
                    final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_name");
                    final int _cursorIndexOfMainPage = CursorUtil.getColumnIndexOrThrow(_cursor, "main_page");
                    final int _cursorIndexOfHeadPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "head_portrait");
                    final int _cursorIndexOfPlatformLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "platform_logo");
                    // getCount sizes the list up front, so adding the rows never has to grow its
                    // backing array.
                    final List<MaterialListItem> _result = new ArrayList<MaterialListItem>(_cursor.getCount());
                    // The cursor starts before the first row and moveToNext returns false past the
                    // last, so an empty cursor yields an empty list.
                    while(_cursor.moveToNext()) {
                        final MaterialListItem _item;
                        final int _tmpId;
                        // Primitive int columns are read with getInt directly; each nullable
                        // String column is checked with isNull first, so an absent value comes
                        // back as null rather than being read as text.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpMaterialName;
                        if (_cursor.isNull(_cursorIndexOfMaterialName)) {
                            _tmpMaterialName = null;
                        } else {
                            _tmpMaterialName = _cursor.getString(_cursorIndexOfMaterialName);
                        }
                        final String _tmpMaterialPaper;
                        if (_cursor.isNull(_cursorIndexOfMaterialPaper)) {
                            _tmpMaterialPaper = null;
                        } else {
                            _tmpMaterialPaper = _cursor.getString(_cursorIndexOfMaterialPaper);
                        }
                        final String _tmpMaterialDetail;
                        if (_cursor.isNull(_cursorIndexOfMaterialDetail)) {
                            _tmpMaterialDetail = null;
                        } else {
                            _tmpMaterialDetail = _cursor.getString(_cursorIndexOfMaterialDetail);
                        }
                        final String _tmpMaterialIcon;
                        if (_cursor.isNull(_cursorIndexOfMaterialIcon)) {
                            _tmpMaterialIcon = null;
                        } else {
                            _tmpMaterialIcon = _cursor.getString(_cursorIndexOfMaterialIcon);
                        }
                        final String _tmpMaterialPic;
                        if (_cursor.isNull(_cursorIndexOfMaterialPic)) {
                            _tmpMaterialPic = null;
                        } else {
                            _tmpMaterialPic = _cursor.getString(_cursorIndexOfMaterialPic);
                        }
                        final String _tmpDownZipUrl;
                        if (_cursor.isNull(_cursorIndexOfDownZipUrl)) {
                            _tmpDownZipUrl = null;
                        } else {
                            _tmpDownZipUrl = _cursor.getString(_cursorIndexOfDownZipUrl);
                        }
                        final String _tmpPreviewVideo;
                        if (_cursor.isNull(_cursorIndexOfPreviewVideo)) {
                            _tmpPreviewVideo = null;
                        } else {
                            _tmpPreviewVideo = _cursor.getString(_cursorIndexOfPreviewVideo);
                        }
                        final String _tmpKaDianPreviewVideo;
                        if (_cursor.isNull(_cursorIndexOfKaDianPreviewVideo)) {
                            _tmpKaDianPreviewVideo = null;
                        } else {
                            _tmpKaDianPreviewVideo = _cursor.getString(_cursorIndexOfKaDianPreviewVideo);
                        }
                        final int _tmpIconW;
                        // Icon size, types and the other int columns take the direct getInt path
                        // with no null check.
                        _tmpIconW = _cursor.getInt(_cursorIndexOfIconW);
                        final int _tmpIconH;
                        _tmpIconH = _cursor.getInt(_cursorIndexOfIconH);
                        final int _tmpMaterialType;
                        _tmpMaterialType = _cursor.getInt(_cursorIndexOfMaterialType);
                        final int _tmpMusicType;
                        _tmpMusicType = _cursor.getInt(_cursorIndexOfMusicType);
                        final String _tmpMusicId;
                        if (_cursor.isNull(_cursorIndexOfMusicId)) {
                            _tmpMusicId = null;
                        } else {
                            _tmpMusicId = _cursor.getString(_cursorIndexOfMusicId);
                        }
                        final String _tmpPipTime;
                        if (_cursor.isNull(_cursorIndexOfPipTime)) {
                            _tmpPipTime = null;
                        } else {
                            _tmpPipTime = _cursor.getString(_cursorIndexOfPipTime);
                        }
                        final int _tmpClipNum;
                        _tmpClipNum = _cursor.getInt(_cursorIndexOfClipNum);
                        final String _tmpClipStr;
                        if (_cursor.isNull(_cursorIndexOfClipStr)) {
                            _tmpClipStr = null;
                        } else {
                            _tmpClipStr = _cursor.getString(_cursorIndexOfClipStr);
                        }
                        final int _tmpRenderType;
                        _tmpRenderType = _cursor.getInt(_cursorIndexOfRenderType);
                        final String _tmpDynamicName;
                        if (_cursor.isNull(_cursorIndexOfDynamicName)) {
                            _tmpDynamicName = null;
                        } else {
                            _tmpDynamicName = _cursor.getString(_cursorIndexOfDynamicName);
                        }
                        final int _tmpDynamicW;
                        _tmpDynamicW = _cursor.getInt(_cursorIndexOfDynamicW);
                        final int _tmpDynamicH;
                        _tmpDynamicH = _cursor.getInt(_cursorIndexOfDynamicH);
                        final int _tmpClipType;
                        _tmpClipType = _cursor.getInt(_cursorIndexOfClipType);
                        final String _tmpGpItemId;
                        if (_cursor.isNull(_cursorIndexOfGpItemId)) {
                            _tmpGpItemId = null;
                        } else {
                            _tmpGpItemId = _cursor.getString(_cursorIndexOfGpItemId);
                        }
                        final int _tmpIsFree;
                        _tmpIsFree = _cursor.getInt(_cursorIndexOfIsFree);
                        final int _tmpIsHot;
                        _tmpIsHot = _cursor.getInt(_cursorIndexOfIsHot);
                        // is_music is read as a nullable Integer first and then mapped back to a
                        // Boolean.
                        final Boolean _tmpIsMusic;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfIsMusic)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfIsMusic);
                        }
                        if (_tmp == null) {
                            _tmpIsMusic = null;
                        } else {
                            // Any non-zero stored value reads as true: 1 or 2 gives true, 0 gives
                            // false and NULL gives null, which matches the 1, 0 or NULL written by
                            // the adapters.
                            _tmpIsMusic = _tmp != 0;
                        }
                        final int _tmpIsNew;
                        _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew);
                        final int _tmpIsPro;
                        _tmpIsPro = _cursor.getInt(_cursorIndexOfIsPro);
                        final int _tmpKeyingType;
                        _tmpKeyingType = _cursor.getInt(_cursorIndexOfKeyingType);
                        final String _tmpMaterialPic2;
                        if (_cursor.isNull(_cursorIndexOfMaterialPic2)) {
                            _tmpMaterialPic2 = null;
                        } else {
                            _tmpMaterialPic2 = _cursor.getString(_cursorIndexOfMaterialPic2);
                        }
                        final String _tmpPubTime;
                        if (_cursor.isNull(_cursorIndexOfPubTime)) {
                            _tmpPubTime = null;
                        } else {
                            _tmpPubTime = _cursor.getString(_cursorIndexOfPubTime);
                        }
                        final int _tmpVerCode;
                        _tmpVerCode = _cursor.getInt(_cursorIndexOfVerCode);
                        final String _tmpVerUpdateLmt;
                        if (_cursor.isNull(_cursorIndexOfVerUpdateLmt)) {
                            _tmpVerUpdateLmt = null;
                        } else {
                            _tmpVerUpdateLmt = _cursor.getString(_cursorIndexOfVerUpdateLmt);
                        }
                        // The embedded author stays null only when all of its columns are null
                        final MaterialAuthor _tmpMaterialAuthor;
                        // If even one author column holds a value the author is built, with the
                        // others left null; an author saved with all-null strings still returns as
                        // a non-null object, because its creator id column was bound as a number.
                        if (!(_cursor.isNull(_cursorIndexOfMaterialCreatorId) && _cursor.isNull(_cursorIndexOfSourcePlatform) && _cursor.isNull(_cursorIndexOfCreatorName) && _cursor.isNull(_cursorIndexOfMainPage) && _cursor.isNull(_cursorIndexOfHeadPortrait) && _cursor.isNull(_cursorIndexOfPlatformLogo))) {
                            final int _tmpMaterialCreatorId;
                            // The creator id is read with getInt and no null check, unlike the
                            // five string fields that follow.
                            _tmpMaterialCreatorId = _cursor.getInt(_cursorIndexOfMaterialCreatorId);
                            final String _tmpSourcePlatform;
                            if (_cursor.isNull(_cursorIndexOfSourcePlatform)) {
                                _tmpSourcePlatform = null;
                            } else {
                                _tmpSourcePlatform = _cursor.getString(_cursorIndexOfSourcePlatform);
                            }
                            final String _tmpCreatorName;
                            if (_cursor.isNull(_cursorIndexOfCreatorName)) {
                                _tmpCreatorName = null;
                            } else {
                                _tmpCreatorName = _cursor.getString(_cursorIndexOfCreatorName);
                            }
                            final String _tmpMainPage;
                            if (_cursor.isNull(_cursorIndexOfMainPage)) {
                                _tmpMainPage = null;
                            } else {
                                _tmpMainPage = _cursor.getString(_cursorIndexOfMainPage);
                            }
                            final String _tmpHeadPortrait;
                            if (_cursor.isNull(_cursorIndexOfHeadPortrait)) {
                                _tmpHeadPortrait = null;
                            } else {
                                _tmpHeadPortrait = _cursor.getString(_cursorIndexOfHeadPortrait);
                            }
                            final String _tmpPlatformLogo;
                            if (_cursor.isNull(_cursorIndexOfPlatformLogo)) {
                                _tmpPlatformLogo = null;
                            } else {
                                _tmpPlatformLogo = _cursor.getString(_cursorIndexOfPlatformLogo);
                            }
                            // Arguments follow the order of MaterialAuthor's constructor, which is
                            // also the order of the six author columns.
                            _tmpMaterialAuthor = new MaterialAuthor(_tmpMaterialCreatorId,_tmpSourcePlatform,_tmpCreatorName,_tmpMainPage,_tmpHeadPortrait,_tmpPlatformLogo);
                        } else {
                            _tmpMaterialAuthor = null;
                        }
                        // Arguments are passed by position in table-column order; reordering
                        // either the columns or the constructor without the other would silently
                        // swap values that share a type.
                        _item = new MaterialListItem(_tmpId,_tmpMaterialName,_tmpMaterialPaper,_tmpMaterialDetail,_tmpMaterialIcon,_tmpMaterialPic,_tmpDownZipUrl,_tmpPreviewVideo,_tmpKaDianPreviewVideo,_tmpIconW,_tmpIconH,_tmpMaterialType,_tmpMusicType,_tmpMusicId,_tmpPipTime,_tmpClipNum,_tmpClipStr,_tmpRenderType,_tmpDynamicName,_tmpDynamicW,_tmpDynamicH,_tmpClipType,_tmpGpItemId,_tmpIsFree,_tmpIsHot,_tmpIsMusic,_tmpIsNew,_tmpIsPro,_tmpKeyingType,_tmpMaterialPic2,_tmpPubTime,_tmpVerCode,_tmpVerUpdateLmt,_tmpMaterialAuthor);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed before the query object is released, so the object goes
                    // back to the pool only after reading has ended.
                    _cursor.close();
                    // Returns the query object to Room's pool; it must not be used after this
                    // line.
                    _statement.release();
                }
            }
        }, continuation);
    }
}
