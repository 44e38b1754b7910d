package t9;

/**
 * One Data Matrix encodation mode: writes codewords from the context's message.
 */
public interface Encoder {
    void encode(EncoderContext context);
}
