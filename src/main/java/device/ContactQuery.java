package device;

/**
 * The query a PacketBuilder is built with; BaseDevice hands it an anonymous instance. It declares
 * no members: nothing in the frame building reads it.
 */
public interface ContactQuery {
}
