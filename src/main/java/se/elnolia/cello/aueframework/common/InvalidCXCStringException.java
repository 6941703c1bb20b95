/*
 * Unchecked exception for a malformed product string. It keeps the rejected string, which may be
 * null, and puts it in quotes in its message.
 */
package se.elnolia.cello.aueframework.common;

public class InvalidCXCStringException extends AueRuntimeException {

    private String cxc;

    public InvalidCXCStringException(String cxc) {
	super(new StringBuffer().append("Invalid CXC String: '").append(cxc).append("'").toString());
	this.cxc = cxc;
    }

    public String getCXC() {
	return cxc;
    }
}
