/*
 * Exception that carries an int code with its cause, with or without a message, by handing them to
 * BaseException.
 */
package unnamed;

public final class CodedException extends BaseException {
   public CodedException(Exception cause, int code) {
      super(cause, code);
   }

   public CodedException(String message, Exception cause, int code) {
      super(message, cause, code);
   }
}
