package app.code;

/**
 * Base of the product code formatters.
 */
public abstract class FormatterBase {
}
