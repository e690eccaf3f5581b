/*
 * Implements Room data access for the tb_extension table, where each row maps to an ExtensionInfo
 * with 29 columns. Writes use three helpers that the constructor builds once: an insertion adapter
 * that does INSERT OR REPLACE of whole records, a shared statement that deletes by id, and a
 * shared statement that sets last_use for one id. insert() and insertAll() run at once, each
 * inside its own transaction, while deleteById() and updateLastUse() return Completables whose
 * work runs only when they are subscribed. Reads bind a RoomSQLiteQuery, run it through
 * DBUtil.query and copy every column of each row into a new ExtensionInfo. findById() and the two
 * getAll methods return their result directly, while the two observe methods return Flowables that
 * run the query again whenever Room reports tb_extension as changed. The 29 column names must
 * agree across the insert column list, the bind indexes and every cursor read.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * SQL to interact with the table "tb_extension".
 */
public final class ExtensionDaoImpl implements ExtensionDao {

    /**
     * The communication interface to the database.
     */
    public final RoomDatabase database;

    /**
     * The adapter for the insert-or-replace methods.
     */
    public final EntityInsertionAdapter<ExtensionInfo> insertionAdapter;

    /**
     * The shared statement that deletes a record by its ID.
     */
    public final SharedSQLiteStatement deleteStatement;

    /**
     * The shared statement that updates the last use time of a record.
     */
    public final SharedSQLiteStatement updateLastUseStatement;

    /**
     * Class constructor.
     * @param _database The communication interface to the database.
     */
    public ExtensionDaoImpl(final RoomDatabase _database) {

        /* Initialize the attributes. */
        this.database = _database;

        /* Initialize the adapter of the insert methods. */
        this.insertionAdapter = new EntityInsertionAdapter<ExtensionInfo>(_database) {

            // bind() copies one record into the insert statement. Each index must match the position
            // of the same column in createQuery(). SQLite accepts most values in most columns, so a mismatch
            // would store values in the wrong columns without raising an error.
            @Override
            public void bind(SupportSQLiteStatement sqliteStatement, ExtensionInfo extensionInfo) {

                /* Bind the values. */
                if (extensionInfo.getId() == null) {
                    // Index 1 is `id`, the first name in createQuery(). A null string is bound as NULL
                    // through bindNull() because bindString() is only ever given non-null values in this method.
                    sqliteStatement.bindNull(1);
                } else {
                    // A present id is bound as text and stored exactly as given. The same string
                    // passed later to findById(), deleteById() or updateLastUse() therefore
                    // matches this row through their WHERE id = ? clauses.
                    sqliteStatement.bindString(1, extensionInfo.getId());
                }
                // name, at index 2, uses the same null-or-string pattern as id. Every nullable
                // String column below repeats this pattern, and only the index changes, following
                // that column's position in the createQuery() list.
                if (extensionInfo.getName() == null) {
                    sqliteStatement.bindNull(2);
                } else {
                    sqliteStatement.bindString(2, extensionInfo.getName());
                }
                // author is index 3. The indexes come only from counting names in createQuery(),
                // not from the order of the getters. A reordered getter block still writes
                // correctly as long as each number stays paired with its own column.
                if (extensionInfo.getAuthor() == null) {
                    sqliteStatement.bindNull(3);
                } else {
                    sqliteStatement.bindString(3, extensionInfo.getAuthor());
                }
                // Primitive fields such as version can't be null, so they are bound directly with
                // no NULL branch. Index 4 matches `version`, the fourth name in createQuery().
                sqliteStatement.bindLong(4, extensionInfo.getVersion());
                // source is index 5, the first string after the primitive version. Changing
                // version to a nullable wrapper type would need a NULL branch like those around
                // it, since only the String columns have one now.
                if (extensionInfo.getSource() == null) {
                    sqliteStatement.bindNull(5);
                } else {
                    sqliteStatement.bindString(5, extensionInfo.getSource());
                }
                if (extensionInfo.getIcon() == null) {
                    sqliteStatement.bindNull(6);
                } else {
                    sqliteStatement.bindString(6, extensionInfo.getIcon());
                }
                // regexp at index 7 is stored as plain text. Nothing in this class parses or
                // checks it before binding.
                if (extensionInfo.getRegexp() == null) {
                    sqliteStatement.bindNull(7);
                } else {
                    sqliteStatement.bindString(7, extensionInfo.getRegexp());
                }
                if (extensionInfo.getDescription() == null) {
                    sqliteStatement.bindNull(8);
                } else {
                    sqliteStatement.bindString(8, extensionInfo.getDescription());
                }
                // last_update is a primitive long bound at index 9 with no NULL branch. It is the
                // final sort key in every list query of this class, so it decides order among rows
                // whose earlier keys tie.
                sqliteStatement.bindLong(9, extensionInfo.getLastUpdate());
                // url, local, language and type fill indexes 10 to 13 in that order. Each is
                // nullable and is written as NULL when its getter returns null.
                if (extensionInfo.getUrl() == null) {
                    sqliteStatement.bindNull(10);
                } else {
                    sqliteStatement.bindString(10, extensionInfo.getUrl());
                }
                if (extensionInfo.getLocal() == null) {
                    sqliteStatement.bindNull(11);
                } else {
                    sqliteStatement.bindString(11, extensionInfo.getLocal());
                }
                if (extensionInfo.getLanguage() == null) {
                    sqliteStatement.bindNull(12);
                } else {
                    sqliteStatement.bindString(12, extensionInfo.getLanguage());
                }
                if (extensionInfo.getType() == null) {
                    sqliteStatement.bindNull(13);
                } else {
                    sqliteStatement.bindString(13, extensionInfo.getType());
                }
                // SQLite has no boolean type, so enabled is stored as the integer 1 for true and 0
                // for false. The readers decode it by testing against zero, so any nonzero value
                // stored in this column by other SQL also reads back as true.
                final int _tmp = extensionInfo.isEnabled() ? 1 : 0;
                sqliteStatement.bindLong(14, _tmp);
                // priority is a primitive bound directly at index 15, between enabled and tag. No
                // query here filters or sorts by it.
                sqliteStatement.bindLong(15, extensionInfo.getPriority());
                if (extensionInfo.getTag() == null) {
                    sqliteStatement.bindNull(16);
                } else {
                    sqliteStatement.bindString(16, extensionInfo.getTag());
                }
                // debug uses the same 1/0 encoding as enabled. The queries that sort by debug DESC
                // place rows written with 1 ahead of rows written with 0.
                final int _tmp_1 = extensionInfo.isDebug() ? 1 : 0;
                sqliteStatement.bindLong(17, _tmp_1);
                // Indexes 18 to 21 are last_use, search_index, delay_connect and num_connect, in
                // the order of createQuery(). last_use and search_index are sort keys of the list queries.
                sqliteStatement.bindLong(18, extensionInfo.getLastUse());
                // search_index at index 19 is the first, ascending sort key of
                // getAllBySearchIndex(). A record saved with a smaller value is listed earlier
                // there.
                sqliteStatement.bindLong(19, extensionInfo.getSearchIndex());
                // delay_connect and num_connect are primitives with no NULL branch. The readers
                // fetch delay_connect with getLong() and num_connect with getInt().
                sqliteStatement.bindLong(20, extensionInfo.getDelayConnect());
                sqliteStatement.bindLong(21, extensionInfo.getNumConnect());
                // Indexes 22 to 28 are home, detail, page, toc, chap, search and genre. Each is a
                // nullable string bound with the same NULL check, and each index must stay equal
                // to that column's position in createQuery().
                if (extensionInfo.getHome() == null) {
                    sqliteStatement.bindNull(22);
                } else {
                    sqliteStatement.bindString(22, extensionInfo.getHome());
                }
                if (extensionInfo.getDetail() == null) {
                    sqliteStatement.bindNull(23);
                } else {
                    sqliteStatement.bindString(23, extensionInfo.getDetail());
                }
                if (extensionInfo.getPage() == null) {
                    sqliteStatement.bindNull(24);
                } else {
                    sqliteStatement.bindString(24, extensionInfo.getPage());
                }
                if (extensionInfo.getToc() == null) {
                    sqliteStatement.bindNull(25);
                } else {
                    sqliteStatement.bindString(25, extensionInfo.getToc());
                }
                if (extensionInfo.getChap() == null) {
                    sqliteStatement.bindNull(26);
                } else {
                    sqliteStatement.bindString(26, extensionInfo.getChap());
                }
                if (extensionInfo.getSearch() == null) {
                    sqliteStatement.bindNull(27);
                } else {
                    sqliteStatement.bindString(27, extensionInfo.getSearch());
                }
                if (extensionInfo.getGenre() == null) {
                    sqliteStatement.bindNull(28);
                } else {
                    sqliteStatement.bindString(28, extensionInfo.getGenre());
                }
                if (extensionInfo.getData() == null) {
                    sqliteStatement.bindNull(29);
                } else {
                    // Index 29 is `data`, the last name in createQuery(). This must stay the last bind for
                    // as long as `data` is the last name in the column list.
                    sqliteStatement.bindString(29, extensionInfo.getData());
                }
            }

            @Override
            public String createQuery() {
                // Each placeholder takes its meaning from this column list: the n-th name here
                // receives the value bound at index n in bind(), counting from 1. Adding, removing or
                // reordering a column means changing both this list and the matching bind in bind(),
                // and the number of "?" must stay equal to the number of names, which is 29. With
                // OR REPLACE, SQLite deletes any existing row that clashes with the new one on a
                // unique or primary key constraint and then inserts the new row. A clash therefore
                // overwrites all 29 columns of the old row instead of failing the insert. Whether
                // id clashes depends on the table's constraints.
                return "INSERT OR REPLACE INTO `tb_extension` (`id`,`name`,`author`,`version`,`source`,`icon`,`regexp`,`description`,`last_update`,`url`,`local`,`language`,`type`,`enabled`,`priority`,`tag`,`debug`,`last_use`,`search_index`,`delay_connect`,`num_connect`,`home`,`detail`,`page`,`toc`,`chap`,`search`,`genre`,`data`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };

        /* Initialize the shared statement of the delete method. */
        this.deleteStatement = new SharedSQLiteStatement(_database) {
            // Supplies the SQL for the statement that deleteStatement.acquire() hands out.
            // deleteById() binds its single placeholder, index 1, to the id.
            @Override
            public String createQuery() {
                // A delete whose id matches no row changes nothing and raises no error. A NULL id
                // matches no row, because id = NULL is never true in SQL.
                return "DELETE FROM tb_extension WHERE id = ?";
            }
        };

        /* Initialize the shared statement of the update method. */
        this.updateLastUseStatement = new SharedSQLiteStatement(_database) {
            // Supplies the SQL behind updateLastUseStatement. Placeholders are numbered by
            // position, so the new last_use value is index 1 and the id is index 2, which is how
            // updateLastUse() binds them.
            @Override
            public String createQuery() {
                // Only last_use is written, and every other column of the row keeps its value. An
                // id with no row affects zero rows without failing. A larger last_use moves the
                // row up in the lists that sort by last_use DESC.
                return "UPDATE tb_extension SET last_use = ? WHERE id = ?";
            }
        };
    }

    /**
     * Insert a new record into the table "tb_extension".
     * @param _records The record to be inserted.
     */
    @Override
    public void insert(final ExtensionInfo _records) {

        /* Perform the operations. */
        this.database.assertNotSuspendingTransaction();
        // beginTransaction() sits before the try, so endTransaction() in the finally block runs only after beginTransaction() has run. setTransactionSuccessful() is
        // reached only when insert() returns without throwing, while endTransaction() runs on every path. A failing
        // insert therefore skips setTransactionSuccessful() but still reaches endTransaction().
        this.database.beginTransaction();
        try {
            // The adapter compiles the statement from createQuery(), runs bind() with this record
            // to fill the 29 placeholders, and executes it. Because of OR REPLACE, an existing row
            // that clashes on a unique key is replaced rather than causing an error.
            this.insertionAdapter.insert(_records);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Insert new records into the table "tb_extension".
     * @param _records The list of data to be inserted.
     */
    @Override
    public void insertAll(final List<ExtensionInfo> _records) {

        /* Perform the operations. */
        this.database.assertNotSuspendingTransaction();
        // A single beginTransaction()/setTransactionSuccessful()/endTransaction() bracket covers the whole list rather than one per record. If any
        // record throws, the one setTransactionSuccessful() call is skipped. An empty list still runs beginTransaction(), setTransactionSuccessful() and endTransaction().
        this.database.beginTransaction();
        try {
            // The records go through insert() in list order. If two records clash on a unique key, the
            // later one replaces the earlier because of INSERT OR REPLACE.
            this.insertionAdapter.insert(_records);
            // Marking success here lets endTransaction() commit every record of the list together.
            // If this line is skipped, endTransaction() rolls back all of them, so a partly
            // inserted list is never kept.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Delete a record in the table "tb_extension" with an ID.
     * @param _id The ID of the record to be deleted.
     */
    @Override
    public Completable deleteById(final String _id) {

        /* Return the operation. */
        return  Completable.fromCallable(new Callable<Void>() {

            // Runs only when the returned Completable is subscribed, so calling deleteById() alone
            // deletes nothing. Each further subscription runs the delete again with the same id.
            @Override
            public Void call() {

                /* Acquire a fresh or reusable SQL statement. */
                final SupportSQLiteStatement _statement = deleteStatement.acquire();

                /* Bind the value. */
                if (_id == null) {
                    // The id goes to index 1, the only placeholder in the DELETE. A null id is
                    // bound as NULL instead of being passed to bindString().
                    _statement.bindNull(1);
                } else {
                    _statement.bindString(1, _id);
                }

                /* Perform the operations. */
                database.beginTransaction();
                try {
                    // setTransactionSuccessful() follows executeUpdateDelete(), so it is reached only when the delete itself did not throw.
                    _statement.executeUpdateDelete();
                    // Committing a delete that removed zero rows is harmless, because the count
                    // returned by executeUpdateDelete() is not checked.
                    database.setTransactionSuccessful();
                    // A Callable<Void> can return only null. Completable.fromCallable ignores the
                    // returned value and completes once call() returns, or signals an error if
                    // call() throws.
                    return null;
                } finally {
                    // endTransaction() runs on every path, including when executeUpdateDelete() or setTransactionSuccessful() throws, so each beginTransaction() above
                    // is matched by one endTransaction().
                    database.endTransaction();
                    // Every acquire() is paired with one release(), even on failure, because this call sits in
                    // the finally block. It comes after endTransaction(), so the statement is handed back only
                    // once the bracket is closed.
                    deleteStatement.release(_statement);
                }
            }
        });
    }

    /**
     * Get the record from the table "tb_extension" with an ID.
     * @param _id The ID of the record to be retrieved.
     * @return Return the corresponding record.
     */
    @Override
    public ExtensionInfo findById(final String _id) {

        /* Declare a variable to hold the records. */
        ExtensionInfo _records;

        /* Prepare the parameters. */
        final RoomSQLiteQuery _query = RoomSQLiteQuery.acquire("SELECT * FROM tb_extension WHERE id = ? LIMIT 1",1);
        // The id is bound before the query runs. A null id becomes NULL, which no row can equal,
        // so the query finds nothing and the method returns null.
        if (_id == null) {
            _query.bindNull(1);
        } else {
            _query.bindString(1,_id);
        }

        /* Perform the operations. */
        this.database.assertNotSuspendingTransaction();
        // Runs the bound SELECT and returns a cursor that has to be closed. The finally block
        // closes it and releases the query on every path, including when a column lookup throws.
        final Cursor _cursor = DBUtil.query(database,_query,false,null);
        // Everything that reads the cursor sits in this try, so an exception during the row copy
        // still reaches the cleanup in finally.
        try {

            /* Get each column index. */
            final int _itemIndex_id = CursorUtil.getColumnIndexOrThrow(_cursor,"id");
            // Column positions are looked up by name rather than assumed from the order of SELECT
            // *, so a table whose columns are laid out differently still reads correctly. A
            // missing column makes getColumnIndexOrThrow throw before any row is read.
            final int _itemIndex_name = CursorUtil.getColumnIndexOrThrow(_cursor,"name");
            final int _itemIndex_author = CursorUtil.getColumnIndexOrThrow(_cursor,"author");
            final int _itemIndex_version = CursorUtil.getColumnIndexOrThrow(_cursor,"version");
            final int _itemIndex_source = CursorUtil.getColumnIndexOrThrow(_cursor,"source");
            final int _itemIndex_icon = CursorUtil.getColumnIndexOrThrow(_cursor,"icon");
            final int _itemIndex_regexp = CursorUtil.getColumnIndexOrThrow(_cursor,"regexp");
            final int _itemIndex_description = CursorUtil.getColumnIndexOrThrow(_cursor,"description");
            final int _itemIndex_last_update = CursorUtil.getColumnIndexOrThrow(_cursor,"last_update");
            final int _itemIndex_url = CursorUtil.getColumnIndexOrThrow(_cursor,"url");
            final int _itemIndex_local = CursorUtil.getColumnIndexOrThrow(_cursor,"local");
            final int _itemIndex_language = CursorUtil.getColumnIndexOrThrow(_cursor,"language");
            final int _itemIndex_type = CursorUtil.getColumnIndexOrThrow(_cursor,"type");
            final int _itemIndex_enabled = CursorUtil.getColumnIndexOrThrow(_cursor,"enabled");
            final int _itemIndex_priority = CursorUtil.getColumnIndexOrThrow(_cursor,"priority");
            final int _itemIndex_tag = CursorUtil.getColumnIndexOrThrow(_cursor,"tag");
            final int _itemIndex_debug = CursorUtil.getColumnIndexOrThrow(_cursor,"debug");
            final int _itemIndex_last_use = CursorUtil.getColumnIndexOrThrow(_cursor,"last_use");
            final int _itemIndex_search_index = CursorUtil.getColumnIndexOrThrow(_cursor,"search_index");
            final int _itemIndex_delay_connect = CursorUtil.getColumnIndexOrThrow(_cursor,"delay_connect");
            final int _itemIndex_num_connect = CursorUtil.getColumnIndexOrThrow(_cursor,"num_connect");
            final int _itemIndex_home = CursorUtil.getColumnIndexOrThrow(_cursor,"home");
            final int _itemIndex_detail = CursorUtil.getColumnIndexOrThrow(_cursor,"detail");
            final int _itemIndex_page = CursorUtil.getColumnIndexOrThrow(_cursor,"page");
            final int _itemIndex_toc = CursorUtil.getColumnIndexOrThrow(_cursor,"toc");
            final int _itemIndex_chap = CursorUtil.getColumnIndexOrThrow(_cursor,"chap");
            final int _itemIndex_search = CursorUtil.getColumnIndexOrThrow(_cursor,"search");
            final int _itemIndex_genre = CursorUtil.getColumnIndexOrThrow(_cursor,"genre");
            // data is the last of the 29 lookups. They all finish before the cursor moves, because
            // a column index stays the same for every row of one result.
            final int _itemIndex_data = CursorUtil.getColumnIndexOrThrow(_cursor,"data");

            /* Output the records. */
            if (_cursor.moveToFirst()) {
                // Reached only when moveToFirst() found a row. LIMIT 1 allows at most one match,
                // so no loop is needed and nothing past the first row is read.
                _records = new ExtensionInfo();
                final String _tmpId;
                // Each String column is tested with isNull() before getString(), so a stored NULL
                // is set on the record as an explicit null.
                if (_cursor.isNull(_itemIndex_id)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_itemIndex_id);
                }
                _records.setId(_tmpId);
                final String _tmpName;
                if (_cursor.isNull(_itemIndex_name)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_itemIndex_name);
                }
                _records.setName(_tmpName);
                final String _tmpAuthor;
                if (_cursor.isNull(_itemIndex_author)) {
                    _tmpAuthor = null;
                } else {
                    _tmpAuthor = _cursor.getString(_itemIndex_author);
                }
                _records.setAuthor(_tmpAuthor);
                final int _tmpVersion;
                // Primitive columns are read with no isNull() test, because an int field has no
                // null to hold. version is written with bindLong() and read back with getInt().
                _tmpVersion = _cursor.getInt(_itemIndex_version);
                _records.setVersion(_tmpVersion);
                final String _tmpSource;
                if (_cursor.isNull(_itemIndex_source)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_itemIndex_source);
                }
                _records.setSource(_tmpSource);
                final String _tmpIcon;
                if (_cursor.isNull(_itemIndex_icon)) {
                    _tmpIcon = null;
                } else {
                    _tmpIcon = _cursor.getString(_itemIndex_icon);
                }
                _records.setIcon(_tmpIcon);
                final String _tmpRegexp;
                if (_cursor.isNull(_itemIndex_regexp)) {
                    _tmpRegexp = null;
                } else {
                    _tmpRegexp = _cursor.getString(_itemIndex_regexp);
                }
                _records.setRegexp(_tmpRegexp);
                final String _tmpDescription;
                if (_cursor.isNull(_itemIndex_description)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_itemIndex_description);
                }
                _records.setDescription(_tmpDescription);
                final long _tmpLast_update;
                // last_update is read with getLong(), matching the bindLong() used when writing.
                _tmpLast_update = _cursor.getLong(_itemIndex_last_update);
                _records.setLastUpdate(_tmpLast_update);
                final String _tmpUrl;
                if (_cursor.isNull(_itemIndex_url)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_itemIndex_url);
                }
                _records.setUrl(_tmpUrl);
                final String _tmpLocal;
                if (_cursor.isNull(_itemIndex_local)) {
                    _tmpLocal = null;
                } else {
                    _tmpLocal = _cursor.getString(_itemIndex_local);
                }
                _records.setLocal(_tmpLocal);
                final String _tmpLanguage;
                if (_cursor.isNull(_itemIndex_language)) {
                    _tmpLanguage = null;
                } else {
                    _tmpLanguage = _cursor.getString(_itemIndex_language);
                }
                _records.setLanguage(_tmpLanguage);
                final String _tmpType;
                if (_cursor.isNull(_itemIndex_type)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_itemIndex_type);
                }
                _records.setType(_tmpType);
                final boolean _tmpEnabled;
                final int _tmp;
                // enabled comes back as the integer that bind() wrote. The test against zero turns
                // 1 into true and 0 into false, and any other nonzero value also becomes true.
                _tmp = _cursor.getInt(_itemIndex_enabled);
                _tmpEnabled = _tmp != 0;
                _records.setEnabled(_tmpEnabled);
                final int _tmpPriority;
                _tmpPriority = _cursor.getInt(_itemIndex_priority);
                _records.setPriority(_tmpPriority);
                final String _tmpTag;
                if (_cursor.isNull(_itemIndex_tag)) {
                    _tmpTag = null;
                } else {
                    _tmpTag = _cursor.getString(_itemIndex_tag);
                }
                _records.setTag(_tmpTag);
                final boolean _tmpDebug;
                final int _tmp_1;
                // debug is decoded the same way as enabled: 0 becomes false and any other value
                // becomes true.
                _tmp_1 = _cursor.getInt(_itemIndex_debug);
                _tmpDebug = _tmp_1 != 0;
                _records.setDebug(_tmpDebug);
                final long _tmpLast_use;
                // last_use is read as a long, the same value updateLastUse() sets through its
                // first placeholder.
                _tmpLast_use = _cursor.getLong(_itemIndex_last_use);
                _records.setLastUse(_tmpLast_use);
                final int _tmpSearch_index;
                // search_index and num_connect are read with getInt(), while last_use, last_update
                // and delay_connect use getLong(). Each getter here must match the type of the
                // setter it feeds.
                _tmpSearch_index = _cursor.getInt(_itemIndex_search_index);
                _records.setSearchIndex(_tmpSearch_index);
                final long _tmpDelay_connect;
                _tmpDelay_connect = _cursor.getLong(_itemIndex_delay_connect);
                _records.setDelayConnect(_tmpDelay_connect);
                final int _tmpNum_connect;
                _tmpNum_connect = _cursor.getInt(_itemIndex_num_connect);
                _records.setNumConnect(_tmpNum_connect);
                final String _tmpHome;
                if (_cursor.isNull(_itemIndex_home)) {
                    _tmpHome = null;
                } else {
                    _tmpHome = _cursor.getString(_itemIndex_home);
                }
                _records.setHome(_tmpHome);
                final String _tmpDetail;
                if (_cursor.isNull(_itemIndex_detail)) {
                    _tmpDetail = null;
                } else {
                    _tmpDetail = _cursor.getString(_itemIndex_detail);
                }
                _records.setDetail(_tmpDetail);
                final String _tmpPage;
                if (_cursor.isNull(_itemIndex_page)) {
                    _tmpPage = null;
                } else {
                    _tmpPage = _cursor.getString(_itemIndex_page);
                }
                _records.setPage(_tmpPage);
                final String _tmpToc;
                if (_cursor.isNull(_itemIndex_toc)) {
                    _tmpToc = null;
                } else {
                    _tmpToc = _cursor.getString(_itemIndex_toc);
                }
                _records.setToc(_tmpToc);
                final String _tmpChap;
                if (_cursor.isNull(_itemIndex_chap)) {
                    _tmpChap = null;
                } else {
                    _tmpChap = _cursor.getString(_itemIndex_chap);
                }
                _records.setChap(_tmpChap);
                final String _tmpSearch;
                if (_cursor.isNull(_itemIndex_search)) {
                    _tmpSearch = null;
                } else {
                    _tmpSearch = _cursor.getString(_itemIndex_search);
                }
                _records.setSearch(_tmpSearch);
                final String _tmpGenre;
                if (_cursor.isNull(_itemIndex_genre)) {
                    _tmpGenre = null;
                } else {
                    _tmpGenre = _cursor.getString(_itemIndex_genre);
                }
                _records.setGenre(_tmpGenre);
                final String _tmpData;
                if (_cursor.isNull(_itemIndex_data)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getString(_itemIndex_data);
                }
                // data is the last setter, and after it the record holds all 29 columns of the
                // matched row.
                _records.setData(_tmpData);
            } else {
                // No row matched, which includes the case of a null id. Callers receive null
                // rather than an empty record.
                _records = null;
            }

        } finally {

            /* Close the cursor. */
            _cursor.close();

            /* Release a prepared SQL parameter object. */
            _query.release();
        }

        /* Return the records. */
        return _records;
    }

    /**
     * Get all records in the table "tb_extension".
     * @return Return all records in the table.
     */
    @Override
    public List<ExtensionInfo> getAllByDebugAndLastUse() {

        /* Declare a variable to hold the records. */
        List<ExtensionInfo> _records;

        /* Prepare the parameters. */
        final RoomSQLiteQuery _query = RoomSQLiteQuery.acquire("SELECT * FROM tb_extension ORDER BY debug DESC, last_use DESC, last_update DESC",0);

        /* Perform the operations. */
        this.database.assertNotSuspendingTransaction();
        // Results are ordered by debug descending, then last_use descending, then last_update
        // descending. For example, rows (debug 0, last_use 50), (debug 1, last_use 10) and (debug
        // 0, last_use 90) come back as the debug-1 row, then last_use 90, then last_use 50.
        final Cursor _cursor = DBUtil.query(database,_query,false,null);
        try {

            /* Get each column index. */
            final int _itemIndex_id = CursorUtil.getColumnIndexOrThrow(_cursor,"id");
            // These lookups repeat those in findById(). They run once per call, before the loop,
            // and every row reuses the same indexes.
            final int _itemIndex_name = CursorUtil.getColumnIndexOrThrow(_cursor,"name");
            final int _itemIndex_author = CursorUtil.getColumnIndexOrThrow(_cursor,"author");
            final int _itemIndex_version = CursorUtil.getColumnIndexOrThrow(_cursor,"version");
            final int _itemIndex_source = CursorUtil.getColumnIndexOrThrow(_cursor,"source");
            final int _itemIndex_icon = CursorUtil.getColumnIndexOrThrow(_cursor,"icon");
            final int _itemIndex_regexp = CursorUtil.getColumnIndexOrThrow(_cursor,"regexp");
            final int _itemIndex_description = CursorUtil.getColumnIndexOrThrow(_cursor,"description");
            final int _itemIndex_last_update = CursorUtil.getColumnIndexOrThrow(_cursor,"last_update");
            final int _itemIndex_url = CursorUtil.getColumnIndexOrThrow(_cursor,"url");
            final int _itemIndex_local = CursorUtil.getColumnIndexOrThrow(_cursor,"local");
            final int _itemIndex_language = CursorUtil.getColumnIndexOrThrow(_cursor,"language");
            final int _itemIndex_type = CursorUtil.getColumnIndexOrThrow(_cursor,"type");
            final int _itemIndex_enabled = CursorUtil.getColumnIndexOrThrow(_cursor,"enabled");
            final int _itemIndex_priority = CursorUtil.getColumnIndexOrThrow(_cursor,"priority");
            final int _itemIndex_tag = CursorUtil.getColumnIndexOrThrow(_cursor,"tag");
            final int _itemIndex_debug = CursorUtil.getColumnIndexOrThrow(_cursor,"debug");
            final int _itemIndex_last_use = CursorUtil.getColumnIndexOrThrow(_cursor,"last_use");
            final int _itemIndex_search_index = CursorUtil.getColumnIndexOrThrow(_cursor,"search_index");
            final int _itemIndex_delay_connect = CursorUtil.getColumnIndexOrThrow(_cursor,"delay_connect");
            final int _itemIndex_num_connect = CursorUtil.getColumnIndexOrThrow(_cursor,"num_connect");
            final int _itemIndex_home = CursorUtil.getColumnIndexOrThrow(_cursor,"home");
            final int _itemIndex_detail = CursorUtil.getColumnIndexOrThrow(_cursor,"detail");
            final int _itemIndex_page = CursorUtil.getColumnIndexOrThrow(_cursor,"page");
            final int _itemIndex_toc = CursorUtil.getColumnIndexOrThrow(_cursor,"toc");
            final int _itemIndex_chap = CursorUtil.getColumnIndexOrThrow(_cursor,"chap");
            final int _itemIndex_search = CursorUtil.getColumnIndexOrThrow(_cursor,"search");
            final int _itemIndex_genre = CursorUtil.getColumnIndexOrThrow(_cursor,"genre");
            final int _itemIndex_data = CursorUtil.getColumnIndexOrThrow(_cursor,"data");

            /* Output the records. */
            _records = new ArrayList<>(_cursor.getCount());
            // The list was presized to the cursor's row count. moveToNext() starts before the
            // first row, so the loop visits each row once. An empty table never enters the loop
            // and returns an empty list, not null.
            while (_cursor.moveToNext()) {
                final ExtensionInfo _item;
                // Each row gets its own new ExtensionInfo, so no two entries of the returned list
                // share an object.
                _item = new ExtensionInfo();
                final String _tmpId;
                // A NULL id is copied into the record as null. Two such rows cannot be told apart
                // by id once they are in the list.
                if (_cursor.isNull(_itemIndex_id)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_itemIndex_id);
                }
                _item.setId(_tmpId);
                final String _tmpName;
                if (_cursor.isNull(_itemIndex_name)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_itemIndex_name);
                }
                _item.setName(_tmpName);
                final String _tmpAuthor;
                if (_cursor.isNull(_itemIndex_author)) {
                    _tmpAuthor = null;
                } else {
                    _tmpAuthor = _cursor.getString(_itemIndex_author);
                }
                _item.setAuthor(_tmpAuthor);
                final int _tmpVersion;
                // version is read without a NULL test, so its value comes straight from getInt()
                // on the current row.
                _tmpVersion = _cursor.getInt(_itemIndex_version);
                _item.setVersion(_tmpVersion);
                final String _tmpSource;
                if (_cursor.isNull(_itemIndex_source)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_itemIndex_source);
                }
                _item.setSource(_tmpSource);
                final String _tmpIcon;
                if (_cursor.isNull(_itemIndex_icon)) {
                    _tmpIcon = null;
                } else {
                    _tmpIcon = _cursor.getString(_itemIndex_icon);
                }
                _item.setIcon(_tmpIcon);
                final String _tmpRegexp;
                if (_cursor.isNull(_itemIndex_regexp)) {
                    _tmpRegexp = null;
                } else {
                    _tmpRegexp = _cursor.getString(_itemIndex_regexp);
                }
                _item.setRegexp(_tmpRegexp);
                final String _tmpDescription;
                if (_cursor.isNull(_itemIndex_description)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_itemIndex_description);
                }
                _item.setDescription(_tmpDescription);
                final long _tmpLast_update;
                _tmpLast_update = _cursor.getLong(_itemIndex_last_update);
                _item.setLastUpdate(_tmpLast_update);
                final String _tmpUrl;
                if (_cursor.isNull(_itemIndex_url)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_itemIndex_url);
                }
                _item.setUrl(_tmpUrl);
                final String _tmpLocal;
                if (_cursor.isNull(_itemIndex_local)) {
                    _tmpLocal = null;
                } else {
                    _tmpLocal = _cursor.getString(_itemIndex_local);
                }
                _item.setLocal(_tmpLocal);
                final String _tmpLanguage;
                if (_cursor.isNull(_itemIndex_language)) {
                    _tmpLanguage = null;
                } else {
                    _tmpLanguage = _cursor.getString(_itemIndex_language);
                }
                _item.setLanguage(_tmpLanguage);
                final String _tmpType;
                if (_cursor.isNull(_itemIndex_type)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_itemIndex_type);
                }
                _item.setType(_tmpType);
                final boolean _tmpEnabled;
                final int _tmp;
                // Same decoding as in findById(): the integer from enabled is compared with zero
                // to give the boolean.
                _tmp = _cursor.getInt(_itemIndex_enabled);
                _tmpEnabled = _tmp != 0;
                _item.setEnabled(_tmpEnabled);
                final int _tmpPriority;
                _tmpPriority = _cursor.getInt(_itemIndex_priority);
                _item.setPriority(_tmpPriority);
                final String _tmpTag;
                if (_cursor.isNull(_itemIndex_tag)) {
                    _tmpTag = null;
                } else {
                    _tmpTag = _cursor.getString(_itemIndex_tag);
                }
                _item.setTag(_tmpTag);
                final boolean _tmpDebug;
                final int _tmp_1;
                // debug is the first sort key of this query, so after decoding, every true entry
                // in the list comes before every false entry.
                _tmp_1 = _cursor.getInt(_itemIndex_debug);
                _tmpDebug = _tmp_1 != 0;
                _item.setDebug(_tmpDebug);
                final long _tmpLast_use;
                // last_use is the second sort key. Within one debug group, larger values appear
                // earlier in the list.
                _tmpLast_use = _cursor.getLong(_itemIndex_last_use);
                _item.setLastUse(_tmpLast_use);
                final int _tmpSearch_index;
                _tmpSearch_index = _cursor.getInt(_itemIndex_search_index);
                _item.setSearchIndex(_tmpSearch_index);
                final long _tmpDelay_connect;
                _tmpDelay_connect = _cursor.getLong(_itemIndex_delay_connect);
                _item.setDelayConnect(_tmpDelay_connect);
                final int _tmpNum_connect;
                _tmpNum_connect = _cursor.getInt(_itemIndex_num_connect);
                _item.setNumConnect(_tmpNum_connect);
                final String _tmpHome;
                if (_cursor.isNull(_itemIndex_home)) {
                    _tmpHome = null;
                } else {
                    _tmpHome = _cursor.getString(_itemIndex_home);
                }
                _item.setHome(_tmpHome);
                final String _tmpDetail;
                if (_cursor.isNull(_itemIndex_detail)) {
                    _tmpDetail = null;
                } else {
                    _tmpDetail = _cursor.getString(_itemIndex_detail);
                }
                _item.setDetail(_tmpDetail);
                final String _tmpPage;
                if (_cursor.isNull(_itemIndex_page)) {
                    _tmpPage = null;
                } else {
                    _tmpPage = _cursor.getString(_itemIndex_page);
                }
                _item.setPage(_tmpPage);
                final String _tmpToc;
                if (_cursor.isNull(_itemIndex_toc)) {
                    _tmpToc = null;
                } else {
                    _tmpToc = _cursor.getString(_itemIndex_toc);
                }
                _item.setToc(_tmpToc);
                final String _tmpChap;
                if (_cursor.isNull(_itemIndex_chap)) {
                    _tmpChap = null;
                } else {
                    _tmpChap = _cursor.getString(_itemIndex_chap);
                }
                _item.setChap(_tmpChap);
                final String _tmpSearch;
                if (_cursor.isNull(_itemIndex_search)) {
                    _tmpSearch = null;
                } else {
                    _tmpSearch = _cursor.getString(_itemIndex_search);
                }
                _item.setSearch(_tmpSearch);
                final String _tmpGenre;
                if (_cursor.isNull(_itemIndex_genre)) {
                    _tmpGenre = null;
                } else {
                    _tmpGenre = _cursor.getString(_itemIndex_genre);
                }
                _item.setGenre(_tmpGenre);
                final String _tmpData;
                if (_cursor.isNull(_itemIndex_data)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getString(_itemIndex_data);
                }
                _item.setData(_tmpData);
                // Entries are appended in cursor order, so the list keeps the ORDER BY of the
                // query.
                _records.add(_item);
            }
        } finally {

            /* Close the cursor. */
            _cursor.close();

            /* Release a prepared SQL parameter object. */
            _query.release();
        }

        /* Return the records. */
        return _records;
    }

    /**
     * Get all records in the table "tb_extension".
     * @return Return all records in the table.
     */
    @Override
    public List<ExtensionInfo> getAllBySearchIndex() {

        /* Declare a variable to hold the records. */
        List<ExtensionInfo> _records;

        /* Prepare the parameters. */
        final RoomSQLiteQuery _query = RoomSQLiteQuery.acquire("SELECT * FROM tb_extension ORDER BY search_index ASC, last_use DESC, last_update DESC",0);

        /* Perform the operations. */
        this.database.assertNotSuspendingTransaction();
        // Ordered by search_index ascending, then last_use and last_update descending, and debug
        // plays no part. For example, rows with search_index 2, 0 and 0, where the two zeros have
        // last_use 30 and 70, come back as 0/70, then 0/30, then the row with 2.
        final Cursor _cursor = DBUtil.query(database,_query,false,null);
        try {

            /* Get each column index. */
            final int _itemIndex_id = CursorUtil.getColumnIndexOrThrow(_cursor,"id");
            // The lookups are the same 29 as in the other readers. Only the ORDER BY distinguishes
            // this method from getAllByDebugAndLastUse().
            final int _itemIndex_name = CursorUtil.getColumnIndexOrThrow(_cursor,"name");
            final int _itemIndex_author = CursorUtil.getColumnIndexOrThrow(_cursor,"author");
            final int _itemIndex_version = CursorUtil.getColumnIndexOrThrow(_cursor,"version");
            final int _itemIndex_source = CursorUtil.getColumnIndexOrThrow(_cursor,"source");
            final int _itemIndex_icon = CursorUtil.getColumnIndexOrThrow(_cursor,"icon");
            final int _itemIndex_regexp = CursorUtil.getColumnIndexOrThrow(_cursor,"regexp");
            final int _itemIndex_description = CursorUtil.getColumnIndexOrThrow(_cursor,"description");
            final int _itemIndex_last_update = CursorUtil.getColumnIndexOrThrow(_cursor,"last_update");
            final int _itemIndex_url = CursorUtil.getColumnIndexOrThrow(_cursor,"url");
            final int _itemIndex_local = CursorUtil.getColumnIndexOrThrow(_cursor,"local");
            final int _itemIndex_language = CursorUtil.getColumnIndexOrThrow(_cursor,"language");
            final int _itemIndex_type = CursorUtil.getColumnIndexOrThrow(_cursor,"type");
            final int _itemIndex_enabled = CursorUtil.getColumnIndexOrThrow(_cursor,"enabled");
            final int _itemIndex_priority = CursorUtil.getColumnIndexOrThrow(_cursor,"priority");
            final int _itemIndex_tag = CursorUtil.getColumnIndexOrThrow(_cursor,"tag");
            final int _itemIndex_debug = CursorUtil.getColumnIndexOrThrow(_cursor,"debug");
            final int _itemIndex_last_use = CursorUtil.getColumnIndexOrThrow(_cursor,"last_use");
            final int _itemIndex_search_index = CursorUtil.getColumnIndexOrThrow(_cursor,"search_index");
            final int _itemIndex_delay_connect = CursorUtil.getColumnIndexOrThrow(_cursor,"delay_connect");
            final int _itemIndex_num_connect = CursorUtil.getColumnIndexOrThrow(_cursor,"num_connect");
            final int _itemIndex_home = CursorUtil.getColumnIndexOrThrow(_cursor,"home");
            final int _itemIndex_detail = CursorUtil.getColumnIndexOrThrow(_cursor,"detail");
            final int _itemIndex_page = CursorUtil.getColumnIndexOrThrow(_cursor,"page");
            final int _itemIndex_toc = CursorUtil.getColumnIndexOrThrow(_cursor,"toc");
            final int _itemIndex_chap = CursorUtil.getColumnIndexOrThrow(_cursor,"chap");
            final int _itemIndex_search = CursorUtil.getColumnIndexOrThrow(_cursor,"search");
            final int _itemIndex_genre = CursorUtil.getColumnIndexOrThrow(_cursor,"genre");
            final int _itemIndex_data = CursorUtil.getColumnIndexOrThrow(_cursor,"data");

            /* Output the records. */
            _records = new ArrayList<>(_cursor.getCount());
            // An empty table skips this loop and returns the empty list created just above.
            while (_cursor.moveToNext()) {
                final ExtensionInfo _item;
                // A fresh record for every row, filled column by column and then appended.
                _item = new ExtensionInfo();
                final String _tmpId;
                if (_cursor.isNull(_itemIndex_id)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_itemIndex_id);
                }
                _item.setId(_tmpId);
                final String _tmpName;
                if (_cursor.isNull(_itemIndex_name)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_itemIndex_name);
                }
                _item.setName(_tmpName);
                final String _tmpAuthor;
                if (_cursor.isNull(_itemIndex_author)) {
                    _tmpAuthor = null;
                } else {
                    _tmpAuthor = _cursor.getString(_itemIndex_author);
                }
                _item.setAuthor(_tmpAuthor);
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_itemIndex_version);
                _item.setVersion(_tmpVersion);
                final String _tmpSource;
                if (_cursor.isNull(_itemIndex_source)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_itemIndex_source);
                }
                _item.setSource(_tmpSource);
                final String _tmpIcon;
                if (_cursor.isNull(_itemIndex_icon)) {
                    _tmpIcon = null;
                } else {
                    _tmpIcon = _cursor.getString(_itemIndex_icon);
                }
                _item.setIcon(_tmpIcon);
                final String _tmpRegexp;
                if (_cursor.isNull(_itemIndex_regexp)) {
                    _tmpRegexp = null;
                } else {
                    _tmpRegexp = _cursor.getString(_itemIndex_regexp);
                }
                _item.setRegexp(_tmpRegexp);
                final String _tmpDescription;
                if (_cursor.isNull(_itemIndex_description)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_itemIndex_description);
                }
                _item.setDescription(_tmpDescription);
                final long _tmpLast_update;
                _tmpLast_update = _cursor.getLong(_itemIndex_last_update);
                _item.setLastUpdate(_tmpLast_update);
                final String _tmpUrl;
                if (_cursor.isNull(_itemIndex_url)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_itemIndex_url);
                }
                _item.setUrl(_tmpUrl);
                final String _tmpLocal;
                if (_cursor.isNull(_itemIndex_local)) {
                    _tmpLocal = null;
                } else {
                    _tmpLocal = _cursor.getString(_itemIndex_local);
                }
                _item.setLocal(_tmpLocal);
                final String _tmpLanguage;
                if (_cursor.isNull(_itemIndex_language)) {
                    _tmpLanguage = null;
                } else {
                    _tmpLanguage = _cursor.getString(_itemIndex_language);
                }
                _item.setLanguage(_tmpLanguage);
                final String _tmpType;
                if (_cursor.isNull(_itemIndex_type)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_itemIndex_type);
                }
                _item.setType(_tmpType);
                final boolean _tmpEnabled;
                final int _tmp;
                // enabled is decoded as nonzero equals true. This query neither filters nor sorts
                // by enabled, so disabled records are returned too.
                _tmp = _cursor.getInt(_itemIndex_enabled);
                _tmpEnabled = _tmp != 0;
                _item.setEnabled(_tmpEnabled);
                final int _tmpPriority;
                _tmpPriority = _cursor.getInt(_itemIndex_priority);
                _item.setPriority(_tmpPriority);
                final String _tmpTag;
                if (_cursor.isNull(_itemIndex_tag)) {
                    _tmpTag = null;
                } else {
                    _tmpTag = _cursor.getString(_itemIndex_tag);
                }
                _item.setTag(_tmpTag);
                final boolean _tmpDebug;
                final int _tmp_1;
                // debug is decoded from its 1/0 form, although this ordering ignores it.
                _tmp_1 = _cursor.getInt(_itemIndex_debug);
                _tmpDebug = _tmp_1 != 0;
                _item.setDebug(_tmpDebug);
                final long _tmpLast_use;
                _tmpLast_use = _cursor.getLong(_itemIndex_last_use);
                _item.setLastUse(_tmpLast_use);
                final int _tmpSearch_index;
                // search_index is the first sort key here, and the value read back is the one
                // bind() wrote at index 19.
                _tmpSearch_index = _cursor.getInt(_itemIndex_search_index);
                _item.setSearchIndex(_tmpSearch_index);
                final long _tmpDelay_connect;
                _tmpDelay_connect = _cursor.getLong(_itemIndex_delay_connect);
                _item.setDelayConnect(_tmpDelay_connect);
                final int _tmpNum_connect;
                _tmpNum_connect = _cursor.getInt(_itemIndex_num_connect);
                _item.setNumConnect(_tmpNum_connect);
                final String _tmpHome;
                if (_cursor.isNull(_itemIndex_home)) {
                    _tmpHome = null;
                } else {
                    _tmpHome = _cursor.getString(_itemIndex_home);
                }
                _item.setHome(_tmpHome);
                final String _tmpDetail;
                if (_cursor.isNull(_itemIndex_detail)) {
                    _tmpDetail = null;
                } else {
                    _tmpDetail = _cursor.getString(_itemIndex_detail);
                }
                _item.setDetail(_tmpDetail);
                final String _tmpPage;
                if (_cursor.isNull(_itemIndex_page)) {
                    _tmpPage = null;
                } else {
                    _tmpPage = _cursor.getString(_itemIndex_page);
                }
                _item.setPage(_tmpPage);
                final String _tmpToc;
                if (_cursor.isNull(_itemIndex_toc)) {
                    _tmpToc = null;
                } else {
                    _tmpToc = _cursor.getString(_itemIndex_toc);
                }
                _item.setToc(_tmpToc);
                final String _tmpChap;
                if (_cursor.isNull(_itemIndex_chap)) {
                    _tmpChap = null;
                } else {
                    _tmpChap = _cursor.getString(_itemIndex_chap);
                }
                _item.setChap(_tmpChap);
                final String _tmpSearch;
                if (_cursor.isNull(_itemIndex_search)) {
                    _tmpSearch = null;
                } else {
                    _tmpSearch = _cursor.getString(_itemIndex_search);
                }
                _item.setSearch(_tmpSearch);
                final String _tmpGenre;
                if (_cursor.isNull(_itemIndex_genre)) {
                    _tmpGenre = null;
                } else {
                    _tmpGenre = _cursor.getString(_itemIndex_genre);
                }
                _item.setGenre(_tmpGenre);
                final String _tmpData;
                if (_cursor.isNull(_itemIndex_data)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getString(_itemIndex_data);
                }
                _item.setData(_tmpData);
                // Appending in cursor order keeps the search_index ordering in the returned list.
                _records.add(_item);
            }
        } finally {

            /* Close the cursor. */
            _cursor.close();

            /* Release a prepared SQL parameter object. */
            _query.release();
        }

        /* Return the records. */
        return _records;
    }

    /**
     * Set the values to a specific record.
     * @param _id The ID of the record.
     * @param _date The date last used.
     */
    @Override
    public Completable updateLastUse(final String _id, final long _date) {

        /* Return the operation. */
        return Completable.fromCallable(new Callable<Void>() {

            // As with deleteById(), the update runs only on subscription, and again on each
            // further subscription with the same id and date.
            @Override
            public Void call() {

                /* Acquire a fresh or reusable SQL statement. */
                final SupportSQLiteStatement _statement = updateLastUseStatement.acquire();

                /* Bind the values. */
                _statement.bindLong(1, _date);
                // The id is bound to index 2 because it is the second placeholder in the UPDATE.
                // Only the index decides where a value goes, not the order of the bind calls.
                if (_id == null) {
                    // A null id is bound as NULL, and since id = NULL matches no row, nothing is
                    // updated.
                    _statement.bindNull(2);
                } else {
                    _statement.bindString(2, _id);
                }

                /* Perform the operations. */
                database.beginTransaction();
                try {
                    // The count of changed rows returned here is not used, so updating an unknown
                    // id still completes normally.
                    _statement.executeUpdateDelete();
                    // setTransactionSuccessful() is reached only when executeUpdateDelete() did not throw, so a failed update skips it.
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    // Closing the bracket commits the update if setTransactionSuccessful() ran and
                    // otherwise rolls it back.
                    database.endTransaction();
                    // The statement from acquire() is handed back on every path, after endTransaction() has run.
                    updateLastUseStatement.release(_statement);
                }
            }
        });
    }

    /**
     * Observe all records in the table "tb_extension".
     * @return Return all records in the table.
     */
    @Override
    public Flowable<List<ExtensionInfo>> observeAllByDebugAndLastUse() {

        /* Prepare the parameters. */
        final RoomSQLiteQuery _query = RoomSQLiteQuery.acquire("SELECT * FROM tb_extension ORDER BY debug DESC, last_use DESC, last_update DESC",0);

        /* Perform the operations. */
        return RxRoom.createFlowable(database,false,new String[]{"tb_extension"},new Callable<List<ExtensionInfo>>() {

            // RxRoom runs call() on subscription and again each time Room reports tb_extension as
            // changed, for example after insert(), insertAll(), deleteById() or updateLastUse()
            // commit. Each run emits a new list in the debug, last_use, last_update order.
            @Override
            public List<ExtensionInfo> call() {

                /* Declare a variable to hold the records. */
                List<ExtensionInfo> _records;

                /* Get all records. */
                final Cursor _cursor = DBUtil.query(database,_query,false,null);
                // The query object is created once, outside call(), and every run reuses it. Only
                // the cursor is new each time, and only the cursor is closed in the finally block.
                try {

                    /* Get each column index. */
                    final int _itemIndex_id = CursorUtil.getColumnIndexOrThrow(_cursor,"id");
                    // The column lookups run again on every emission, since each run opens its own
                    // cursor.
                    final int _itemIndex_name = CursorUtil.getColumnIndexOrThrow(_cursor,"name");
                    final int _itemIndex_author = CursorUtil.getColumnIndexOrThrow(_cursor,"author");
                    final int _itemIndex_version = CursorUtil.getColumnIndexOrThrow(_cursor,"version");
                    final int _itemIndex_source = CursorUtil.getColumnIndexOrThrow(_cursor,"source");
                    final int _itemIndex_icon = CursorUtil.getColumnIndexOrThrow(_cursor,"icon");
                    final int _itemIndex_regexp = CursorUtil.getColumnIndexOrThrow(_cursor,"regexp");
                    final int _itemIndex_description = CursorUtil.getColumnIndexOrThrow(_cursor,"description");
                    final int _itemIndex_last_update = CursorUtil.getColumnIndexOrThrow(_cursor,"last_update");
                    final int _itemIndex_url = CursorUtil.getColumnIndexOrThrow(_cursor,"url");
                    final int _itemIndex_local = CursorUtil.getColumnIndexOrThrow(_cursor,"local");
                    final int _itemIndex_language = CursorUtil.getColumnIndexOrThrow(_cursor,"language");
                    final int _itemIndex_type = CursorUtil.getColumnIndexOrThrow(_cursor,"type");
                    final int _itemIndex_enabled = CursorUtil.getColumnIndexOrThrow(_cursor,"enabled");
                    final int _itemIndex_priority = CursorUtil.getColumnIndexOrThrow(_cursor,"priority");
                    final int _itemIndex_tag = CursorUtil.getColumnIndexOrThrow(_cursor,"tag");
                    final int _itemIndex_debug = CursorUtil.getColumnIndexOrThrow(_cursor,"debug");
                    final int _itemIndex_last_use = CursorUtil.getColumnIndexOrThrow(_cursor,"last_use");
                    final int _itemIndex_search_index = CursorUtil.getColumnIndexOrThrow(_cursor,"search_index");
                    final int _itemIndex_delay_connect = CursorUtil.getColumnIndexOrThrow(_cursor,"delay_connect");
                    final int _itemIndex_num_connect = CursorUtil.getColumnIndexOrThrow(_cursor,"num_connect");
                    final int _itemIndex_home = CursorUtil.getColumnIndexOrThrow(_cursor,"home");
                    final int _itemIndex_detail = CursorUtil.getColumnIndexOrThrow(_cursor,"detail");
                    final int _itemIndex_page = CursorUtil.getColumnIndexOrThrow(_cursor,"page");
                    final int _itemIndex_toc = CursorUtil.getColumnIndexOrThrow(_cursor,"toc");
                    final int _itemIndex_chap = CursorUtil.getColumnIndexOrThrow(_cursor,"chap");
                    final int _itemIndex_search = CursorUtil.getColumnIndexOrThrow(_cursor,"search");
                    final int _itemIndex_genre = CursorUtil.getColumnIndexOrThrow(_cursor,"genre");
                    final int _itemIndex_data = CursorUtil.getColumnIndexOrThrow(_cursor,"data");

                    /* Output the records. */
                    _records = new ArrayList<>(_cursor.getCount());
                    // Each run builds its list from scratch, so an emission never contains objects
                    // from an earlier emission.
                    while (_cursor.moveToNext()) {
                        final ExtensionInfo _item;
                        _item = new ExtensionInfo();
                        final String _tmpId;
                        if (_cursor.isNull(_itemIndex_id)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_itemIndex_id);
                        }
                        _item.setId(_tmpId);
                        final String _tmpName;
                        if (_cursor.isNull(_itemIndex_name)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_itemIndex_name);
                        }
                        _item.setName(_tmpName);
                        final String _tmpAuthor;
                        if (_cursor.isNull(_itemIndex_author)) {
                            _tmpAuthor = null;
                        } else {
                            _tmpAuthor = _cursor.getString(_itemIndex_author);
                        }
                        _item.setAuthor(_tmpAuthor);
                        final int _tmpVersion;
                        _tmpVersion = _cursor.getInt(_itemIndex_version);
                        _item.setVersion(_tmpVersion);
                        final String _tmpSource;
                        if (_cursor.isNull(_itemIndex_source)) {
                            _tmpSource = null;
                        } else {
                            _tmpSource = _cursor.getString(_itemIndex_source);
                        }
                        _item.setSource(_tmpSource);
                        final String _tmpIcon;
                        if (_cursor.isNull(_itemIndex_icon)) {
                            _tmpIcon = null;
                        } else {
                            _tmpIcon = _cursor.getString(_itemIndex_icon);
                        }
                        _item.setIcon(_tmpIcon);
                        final String _tmpRegexp;
                        if (_cursor.isNull(_itemIndex_regexp)) {
                            _tmpRegexp = null;
                        } else {
                            _tmpRegexp = _cursor.getString(_itemIndex_regexp);
                        }
                        _item.setRegexp(_tmpRegexp);
                        final String _tmpDescription;
                        if (_cursor.isNull(_itemIndex_description)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_itemIndex_description);
                        }
                        _item.setDescription(_tmpDescription);
                        final long _tmpLast_update;
                        _tmpLast_update = _cursor.getLong(_itemIndex_last_update);
                        _item.setLastUpdate(_tmpLast_update);
                        final String _tmpUrl;
                        if (_cursor.isNull(_itemIndex_url)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _cursor.getString(_itemIndex_url);
                        }
                        _item.setUrl(_tmpUrl);
                        final String _tmpLocal;
                        if (_cursor.isNull(_itemIndex_local)) {
                            _tmpLocal = null;
                        } else {
                            _tmpLocal = _cursor.getString(_itemIndex_local);
                        }
                        _item.setLocal(_tmpLocal);
                        final String _tmpLanguage;
                        if (_cursor.isNull(_itemIndex_language)) {
                            _tmpLanguage = null;
                        } else {
                            _tmpLanguage = _cursor.getString(_itemIndex_language);
                        }
                        _item.setLanguage(_tmpLanguage);
                        final String _tmpType;
                        if (_cursor.isNull(_itemIndex_type)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_itemIndex_type);
                        }
                        _item.setType(_tmpType);
                        final boolean _tmpEnabled;
                        final int _tmp;
                        // enabled is decoded by comparing with zero, as in the synchronous
                        // readers.
                        _tmp = _cursor.getInt(_itemIndex_enabled);
                        _tmpEnabled = _tmp != 0;
                        _item.setEnabled(_tmpEnabled);
                        final int _tmpPriority;
                        _tmpPriority = _cursor.getInt(_itemIndex_priority);
                        _item.setPriority(_tmpPriority);
                        final String _tmpTag;
                        if (_cursor.isNull(_itemIndex_tag)) {
                            _tmpTag = null;
                        } else {
                            _tmpTag = _cursor.getString(_itemIndex_tag);
                        }
                        _item.setTag(_tmpTag);
                        final boolean _tmpDebug;
                        final int _tmp_1;
                        // debug is the first sort key, so entries with true come first in each
                        // emitted list.
                        _tmp_1 = _cursor.getInt(_itemIndex_debug);
                        _tmpDebug = _tmp_1 != 0;
                        _item.setDebug(_tmpDebug);
                        final long _tmpLast_use;
                        _tmpLast_use = _cursor.getLong(_itemIndex_last_use);
                        _item.setLastUse(_tmpLast_use);
                        final int _tmpSearch_index;
                        _tmpSearch_index = _cursor.getInt(_itemIndex_search_index);
                        _item.setSearchIndex(_tmpSearch_index);
                        final long _tmpDelay_connect;
                        _tmpDelay_connect = _cursor.getLong(_itemIndex_delay_connect);
                        _item.setDelayConnect(_tmpDelay_connect);
                        final int _tmpNum_connect;
                        _tmpNum_connect = _cursor.getInt(_itemIndex_num_connect);
                        _item.setNumConnect(_tmpNum_connect);
                        final String _tmpHome;
                        if (_cursor.isNull(_itemIndex_home)) {
                            _tmpHome = null;
                        } else {
                            _tmpHome = _cursor.getString(_itemIndex_home);
                        }
                        _item.setHome(_tmpHome);
                        final String _tmpDetail;
                        if (_cursor.isNull(_itemIndex_detail)) {
                            _tmpDetail = null;
                        } else {
                            _tmpDetail = _cursor.getString(_itemIndex_detail);
                        }
                        _item.setDetail(_tmpDetail);
                        final String _tmpPage;
                        if (_cursor.isNull(_itemIndex_page)) {
                            _tmpPage = null;
                        } else {
                            _tmpPage = _cursor.getString(_itemIndex_page);
                        }
                        _item.setPage(_tmpPage);
                        final String _tmpToc;
                        if (_cursor.isNull(_itemIndex_toc)) {
                            _tmpToc = null;
                        } else {
                            _tmpToc = _cursor.getString(_itemIndex_toc);
                        }
                        _item.setToc(_tmpToc);
                        final String _tmpChap;
                        if (_cursor.isNull(_itemIndex_chap)) {
                            _tmpChap = null;
                        } else {
                            _tmpChap = _cursor.getString(_itemIndex_chap);
                        }
                        _item.setChap(_tmpChap);
                        final String _tmpSearch;
                        if (_cursor.isNull(_itemIndex_search)) {
                            _tmpSearch = null;
                        } else {
                            _tmpSearch = _cursor.getString(_itemIndex_search);
                        }
                        _item.setSearch(_tmpSearch);
                        final String _tmpGenre;
                        if (_cursor.isNull(_itemIndex_genre)) {
                            _tmpGenre = null;
                        } else {
                            _tmpGenre = _cursor.getString(_itemIndex_genre);
                        }
                        _item.setGenre(_tmpGenre);
                        final String _tmpData;
                        if (_cursor.isNull(_itemIndex_data)) {
                            _tmpData = null;
                        } else {
                            _tmpData = _cursor.getString(_itemIndex_data);
                        }
                        _item.setData(_tmpData);
                        // The completed list is returned from call(), and RxRoom emits it to
                        // subscribers.
                        _records.add(_item);
                    }
                } finally {

                    /* Close the cursor. */
                    _cursor.close();
                }

                /* Return the records. */
                return _records;
            }

            // finalize() releases the query that every run of call() shares. The release is tied
            // to when this Callable is finalized, not to the end of any one run.
            @Override
            public void finalize() {

                /* Release a prepared SQL parameter object. */
                _query.release();
            }
        });
    }

    /**
     * Observe all records in the table "tb_extension".
     * @return Return all records in the table.
     */
    @Override
    public Flowable<List<ExtensionInfo>> observeAll() {

        /* Prepare the parameters. */
        final RoomSQLiteQuery _query = RoomSQLiteQuery.acquire("SELECT * FROM tb_extension ORDER BY debug DESC, last_update DESC",0);

        /* Perform the operations. */
        return RxRoom.createFlowable(database,false,new String[]{"tb_extension"},new Callable<List<ExtensionInfo>>() {

            // Ordered by debug descending, then last_update descending only, so unlike
            // observeAllByDebugAndLastUse() last_use has no effect. For example, two debug-0 rows
            // with last_update 5 and 8 come back 8 first, whatever their last_use values.
            @Override
            public List<ExtensionInfo> call() {

                /* Declare a variable to hold the records. */
                List<ExtensionInfo> _records;

                /* Get all records. */
                final Cursor _cursor = DBUtil.query(database,_query,false,null);
                // The cursor is closed in the finally block of each run. The shared query is left
                // open for later runs.
                try {

                    /* Get each column index. */
                    final int _itemIndex_id = CursorUtil.getColumnIndexOrThrow(_cursor,"id");
                    // The 29 lookups match those in the other readers. Any change to the column
                    // set has to be made in every one of them.
                    final int _itemIndex_name = CursorUtil.getColumnIndexOrThrow(_cursor,"name");
                    final int _itemIndex_author = CursorUtil.getColumnIndexOrThrow(_cursor,"author");
                    final int _itemIndex_version = CursorUtil.getColumnIndexOrThrow(_cursor,"version");
                    final int _itemIndex_source = CursorUtil.getColumnIndexOrThrow(_cursor,"source");
                    final int _itemIndex_icon = CursorUtil.getColumnIndexOrThrow(_cursor,"icon");
                    final int _itemIndex_regexp = CursorUtil.getColumnIndexOrThrow(_cursor,"regexp");
                    final int _itemIndex_description = CursorUtil.getColumnIndexOrThrow(_cursor,"description");
                    final int _itemIndex_last_update = CursorUtil.getColumnIndexOrThrow(_cursor,"last_update");
                    final int _itemIndex_url = CursorUtil.getColumnIndexOrThrow(_cursor,"url");
                    final int _itemIndex_local = CursorUtil.getColumnIndexOrThrow(_cursor,"local");
                    final int _itemIndex_language = CursorUtil.getColumnIndexOrThrow(_cursor,"language");
                    final int _itemIndex_type = CursorUtil.getColumnIndexOrThrow(_cursor,"type");
                    final int _itemIndex_enabled = CursorUtil.getColumnIndexOrThrow(_cursor,"enabled");
                    final int _itemIndex_priority = CursorUtil.getColumnIndexOrThrow(_cursor,"priority");
                    final int _itemIndex_tag = CursorUtil.getColumnIndexOrThrow(_cursor,"tag");
                    final int _itemIndex_debug = CursorUtil.getColumnIndexOrThrow(_cursor,"debug");
                    final int _itemIndex_last_use = CursorUtil.getColumnIndexOrThrow(_cursor,"last_use");
                    final int _itemIndex_search_index = CursorUtil.getColumnIndexOrThrow(_cursor,"search_index");
                    final int _itemIndex_delay_connect = CursorUtil.getColumnIndexOrThrow(_cursor,"delay_connect");
                    final int _itemIndex_num_connect = CursorUtil.getColumnIndexOrThrow(_cursor,"num_connect");
                    final int _itemIndex_home = CursorUtil.getColumnIndexOrThrow(_cursor,"home");
                    final int _itemIndex_detail = CursorUtil.getColumnIndexOrThrow(_cursor,"detail");
                    final int _itemIndex_page = CursorUtil.getColumnIndexOrThrow(_cursor,"page");
                    final int _itemIndex_toc = CursorUtil.getColumnIndexOrThrow(_cursor,"toc");
                    final int _itemIndex_chap = CursorUtil.getColumnIndexOrThrow(_cursor,"chap");
                    final int _itemIndex_search = CursorUtil.getColumnIndexOrThrow(_cursor,"search");
                    final int _itemIndex_genre = CursorUtil.getColumnIndexOrThrow(_cursor,"genre");
                    final int _itemIndex_data = CursorUtil.getColumnIndexOrThrow(_cursor,"data");

                    /* Output the records. */
                    _records = new ArrayList<>(_cursor.getCount());
                    // An empty table yields an empty list emission rather than no emission,
                    // because the list is created before the loop.
                    while (_cursor.moveToNext()) {
                        final ExtensionInfo _item;
                        _item = new ExtensionInfo();
                        final String _tmpId;
                        if (_cursor.isNull(_itemIndex_id)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_itemIndex_id);
                        }
                        _item.setId(_tmpId);
                        final String _tmpName;
                        if (_cursor.isNull(_itemIndex_name)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_itemIndex_name);
                        }
                        _item.setName(_tmpName);
                        final String _tmpAuthor;
                        if (_cursor.isNull(_itemIndex_author)) {
                            _tmpAuthor = null;
                        } else {
                            _tmpAuthor = _cursor.getString(_itemIndex_author);
                        }
                        _item.setAuthor(_tmpAuthor);
                        final int _tmpVersion;
                        _tmpVersion = _cursor.getInt(_itemIndex_version);
                        _item.setVersion(_tmpVersion);
                        final String _tmpSource;
                        if (_cursor.isNull(_itemIndex_source)) {
                            _tmpSource = null;
                        } else {
                            _tmpSource = _cursor.getString(_itemIndex_source);
                        }
                        _item.setSource(_tmpSource);
                        final String _tmpIcon;
                        if (_cursor.isNull(_itemIndex_icon)) {
                            _tmpIcon = null;
                        } else {
                            _tmpIcon = _cursor.getString(_itemIndex_icon);
                        }
                        _item.setIcon(_tmpIcon);
                        final String _tmpRegexp;
                        if (_cursor.isNull(_itemIndex_regexp)) {
                            _tmpRegexp = null;
                        } else {
                            _tmpRegexp = _cursor.getString(_itemIndex_regexp);
                        }
                        _item.setRegexp(_tmpRegexp);
                        final String _tmpDescription;
                        if (_cursor.isNull(_itemIndex_description)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_itemIndex_description);
                        }
                        _item.setDescription(_tmpDescription);
                        final long _tmpLast_update;
                        _tmpLast_update = _cursor.getLong(_itemIndex_last_update);
                        _item.setLastUpdate(_tmpLast_update);
                        final String _tmpUrl;
                        if (_cursor.isNull(_itemIndex_url)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _cursor.getString(_itemIndex_url);
                        }
                        _item.setUrl(_tmpUrl);
                        final String _tmpLocal;
                        if (_cursor.isNull(_itemIndex_local)) {
                            _tmpLocal = null;
                        } else {
                            _tmpLocal = _cursor.getString(_itemIndex_local);
                        }
                        _item.setLocal(_tmpLocal);
                        final String _tmpLanguage;
                        if (_cursor.isNull(_itemIndex_language)) {
                            _tmpLanguage = null;
                        } else {
                            _tmpLanguage = _cursor.getString(_itemIndex_language);
                        }
                        _item.setLanguage(_tmpLanguage);
                        final String _tmpType;
                        if (_cursor.isNull(_itemIndex_type)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_itemIndex_type);
                        }
                        _item.setType(_tmpType);
                        final boolean _tmpEnabled;
                        final int _tmp;
                        // enabled is decoded from its integer form, where 0 means false.
                        _tmp = _cursor.getInt(_itemIndex_enabled);
                        _tmpEnabled = _tmp != 0;
                        _item.setEnabled(_tmpEnabled);
                        final int _tmpPriority;
                        _tmpPriority = _cursor.getInt(_itemIndex_priority);
                        _item.setPriority(_tmpPriority);
                        final String _tmpTag;
                        if (_cursor.isNull(_itemIndex_tag)) {
                            _tmpTag = null;
                        } else {
                            _tmpTag = _cursor.getString(_itemIndex_tag);
                        }
                        _item.setTag(_tmpTag);
                        final boolean _tmpDebug;
                        final int _tmp_1;
                        // debug is the first sort key of this query.
                        _tmp_1 = _cursor.getInt(_itemIndex_debug);
                        _tmpDebug = _tmp_1 != 0;
                        _item.setDebug(_tmpDebug);
                        final long _tmpLast_use;
                        _tmpLast_use = _cursor.getLong(_itemIndex_last_use);
                        _item.setLastUse(_tmpLast_use);
                        final int _tmpSearch_index;
                        _tmpSearch_index = _cursor.getInt(_itemIndex_search_index);
                        _item.setSearchIndex(_tmpSearch_index);
                        final long _tmpDelay_connect;
                        _tmpDelay_connect = _cursor.getLong(_itemIndex_delay_connect);
                        _item.setDelayConnect(_tmpDelay_connect);
                        final int _tmpNum_connect;
                        _tmpNum_connect = _cursor.getInt(_itemIndex_num_connect);
                        _item.setNumConnect(_tmpNum_connect);
                        final String _tmpHome;
                        if (_cursor.isNull(_itemIndex_home)) {
                            _tmpHome = null;
                        } else {
                            _tmpHome = _cursor.getString(_itemIndex_home);
                        }
                        _item.setHome(_tmpHome);
                        final String _tmpDetail;
                        if (_cursor.isNull(_itemIndex_detail)) {
                            _tmpDetail = null;
                        } else {
                            _tmpDetail = _cursor.getString(_itemIndex_detail);
                        }
                        _item.setDetail(_tmpDetail);
                        final String _tmpPage;
                        if (_cursor.isNull(_itemIndex_page)) {
                            _tmpPage = null;
                        } else {
                            _tmpPage = _cursor.getString(_itemIndex_page);
                        }
                        _item.setPage(_tmpPage);
                        final String _tmpToc;
                        if (_cursor.isNull(_itemIndex_toc)) {
                            _tmpToc = null;
                        } else {
                            _tmpToc = _cursor.getString(_itemIndex_toc);
                        }
                        _item.setToc(_tmpToc);
                        final String _tmpChap;
                        if (_cursor.isNull(_itemIndex_chap)) {
                            _tmpChap = null;
                        } else {
                            _tmpChap = _cursor.getString(_itemIndex_chap);
                        }
                        _item.setChap(_tmpChap);
                        final String _tmpSearch;
                        if (_cursor.isNull(_itemIndex_search)) {
                            _tmpSearch = null;
                        } else {
                            _tmpSearch = _cursor.getString(_itemIndex_search);
                        }
                        _item.setSearch(_tmpSearch);
                        final String _tmpGenre;
                        if (_cursor.isNull(_itemIndex_genre)) {
                            _tmpGenre = null;
                        } else {
                            _tmpGenre = _cursor.getString(_itemIndex_genre);
                        }
                        _item.setGenre(_tmpGenre);
                        final String _tmpData;
                        if (_cursor.isNull(_itemIndex_data)) {
                            _tmpData = null;
                        } else {
                            _tmpData = _cursor.getString(_itemIndex_data);
                        }
                        _item.setData(_tmpData);
                        // Appending in cursor order keeps the debug and last_update order of the
                        // query.
                        _records.add(_item);
                    }
                } finally {

                    /* Close the cursor. */
                    _cursor.close();
                }

                /* Return the records. */
                return _records;
            }

            // As in observeAllByDebugAndLastUse(), finalize() releases the shared query when this
            // Callable is finalized.
            @Override
            public void finalize() {

                /* Release a prepared SQL parameter object. */
                _query.release();
            }
        });
    }

    /**
     * Get the required converters of the adapter.
     * @return The list of required converters of the adapter.
     */
    public static List<Class<?>> getRequiredConverters() {

        /* Return the list of required converters. */
        return Collections.emptyList();
    }
}
