package javax.microedition.rms;

/**
 * The record store does not exist.
 */
public class RecordStoreNotFoundException extends RecordStoreException {
	public RecordStoreNotFoundException(String message) {
		super(message);
	}
}
