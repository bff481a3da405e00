package ultimate.tournament.creator.free.foreign;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/** A class outside the save file's packages that notes whether it was ever read back. */
public class Trap implements Serializable {

	private static final long serialVersionUID = 1L;
	public static boolean read;

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		read = true;
	}
}
