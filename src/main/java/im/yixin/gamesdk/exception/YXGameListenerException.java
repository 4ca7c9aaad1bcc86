/*
 * Checked exception for problems with a listener object; its four constructors pass message and
 * cause to Exception and add no state of their own.
 */
package im.yixin.gamesdk.exception;

/**
 * 监听器对象异常
 */
public class YXGameListenerException  extends Exception {

    public YXGameListenerException() {
        super();
    }

    public YXGameListenerException(String message) {
        super(message);
    }

    public YXGameListenerException(String message, Throwable cause) {
        super(message, cause);
    }

    public YXGameListenerException(Throwable cause) {
        super(cause);
    }

}
