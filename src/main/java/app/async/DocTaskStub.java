/*
 * Declares a final subclass of AbstractBase that adds no members of its own.
 */
package app.async;

import app.base.AbstractBase;

public final class DocTaskStub extends AbstractBase {

}
