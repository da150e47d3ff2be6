/*
 * What each Saveable writes with save must be read back by load in the same order and with
 * matching read methods.
 */
package framework.storage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 可存档对象：save 写入的数据，load 按同样的顺序读回
 */
public interface Saveable {
	void save(DataBase db);

	void load(DataInputStream din) throws IOException;
}
