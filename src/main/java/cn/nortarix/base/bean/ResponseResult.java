/*
 * Holds the version check reply: a status code and a result with a force flag, a url, a title and
 * content.
 */
package cn.nortarix.base.bean;

/**
 * 版本检查接口的应答
 */
public class ResponseResult {
    public int code;
    public Result result;

    public static class Result {
        public boolean force;
        public String url;
        public String title;
        public String content;
    }
}
