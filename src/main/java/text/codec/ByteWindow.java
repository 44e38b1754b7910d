/*
 * Pairs a fixed-size byte array with a mutable cursor that starts at zero.
 */
package text.codec;

public final class ByteWindow {
	public final byte[] data;

	public int position;

	public ByteWindow(int size) {
		this.data = new byte[size];
		this.position = 0;
	}
}
