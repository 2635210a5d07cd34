// Stand-in for OkGo 2.x's PutRequest: a PUT with a body (see BaseBodyRequest).
package com.lzy.okgo.request;

public class PutRequest extends BaseBodyRequest<PutRequest> {

    public PutRequest(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "PUT";
    }
}
