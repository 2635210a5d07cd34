// Stand-in for OkGo 2.x's PostRequest: a POST with a body (see BaseBodyRequest).
package com.lzy.okgo.request;

public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "POST";
    }
}
