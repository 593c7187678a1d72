package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** DAO for {@link Us4}. */
public final class WorkNameDaoImpl implements RemoteNameRegistry {
  private final RoomDatabase database;

  private final QD0<Us4> insertionAdapter;

  public WorkNameDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new QD0<Us4>(database) {
      @Override
      public String e() {
        return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
      }

      @Override
      public void i(CountableSource statement, Us4 entity) {
        if (entity.a() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.a());
        }
        if (entity.b() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.b());
        }
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void register(final Us4 workName) {
    database.d();
    database.e();
    try {
      insertionAdapter.k(workName);
      database.E();
    } finally {
      database.j();
    }
  }

  @Override
  public List<String> getNamesFor(final String workSpecId) {
    final String _sql = "SELECT name FROM workname WHERE work_spec_id=?";
    final RoomSqlQuery _statement = RoomSqlQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (workSpecId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workSpecId);
    }
    database.d();
    final Cursor _cursor = le0.c(database, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
