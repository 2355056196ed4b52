package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

/**
 * Stand-in for Tencent COS's COSXMLTask (not served by the registry): one transfer running on its
 * own thread; its result goes to the listener, set before or after it ends, on that thread.
 */
public abstract class COSXMLTask {
    protected final CosXmlRequest request;
    private CosXmlResultListener listener;
    private boolean done;
    private CosXmlResult result;
    private CosXmlClientException clientException;
    private CosXmlServiceException serviceException;

    protected COSXMLTask(CosXmlRequest request) {
        this.request = request;
    }

    /** Runs the transfer: returns the result or throws one of the two exceptions. */
    protected abstract CosXmlResult execute() throws CosXmlClientException, CosXmlServiceException;

    final void start() {
        new Thread(() -> {
            CosXmlResult r = null;
            CosXmlClientException ce = null;
            CosXmlServiceException se = null;
            try {
                r = execute();
            } catch (CosXmlClientException e) {
                ce = e;
            } catch (CosXmlServiceException e) {
                se = e;
            } catch (RuntimeException e) {
                ce = new CosXmlClientException(e.toString(), e);
            }
            CosXmlResultListener l;
            synchronized (this) {
                result = r;
                clientException = ce;
                serviceException = se;
                done = true;
                l = listener;
            }
            deliver(l);
        }, "cos-transfer").start();
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        boolean finished;
        synchronized (this) {
            this.listener = listener;
            finished = done;
        }
        if (finished) {
            deliver(listener);
        }
    }

    private void deliver(CosXmlResultListener l) {
        if (l == null) {
            return;
        }
        if (clientException == null && serviceException == null) {
            l.onSuccess(request, result);
        } else {
            l.onFail(request, clientException, serviceException);
        }
    }
}
