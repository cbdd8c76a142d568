package com.zaltavia.android.zaltavia.data.bean.mingdada;

import java.util.List;

/**
 * Reply of the name check: one response per checked name.
 */
public class ResultOfCheckNameBean2nd {

    private String errcode;
    private String errmsg;
    private DataBean data;

    public String getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ResponsesBean> responses;

        public List<ResponsesBean> getResponses() {
            return responses;
        }

        /**
         * One checked name: raw is the name as sent.
         */
        public static class ResponsesBean {

            private ParsedBean parsed;
            private ResultBean result;

            public ParsedBean getParsed() {
                return parsed;
            }

            public ResultBean getResult() {
                return result;
            }

            public static class ParsedBean {

                private String raw;

                public String getRaw() {
                    return raw;
                }
            }

            /**
             * score is the chance, in percent, that the name is accepted; scores are numeric text.
             */
            public static class ResultBean {

                private String score;
                private List<SectionsBean> sections;

                public String getScore() {
                    return score;
                }

                public List<SectionsBean> getSections() {
                    return sections;
                }

                /**
                 * One group of checks; code "duplicate-name" marks the group of name clashes. showOrClose is
                 * kept by the screen: whether the group is expanded.
                 */
                public static class SectionsBean {

                    private String code;
                    private String name;
                    private boolean showOrClose;
                    private List<BlocksBean> blocks;

                    public String getCode() {
                        return code;
                    }

                    public String getName() {
                        return name;
                    }

                    public boolean isShowOrClose() {
                        return showOrClose;
                    }

                    public void setShowOrClose(boolean showOrClose) {
                        this.showOrClose = showOrClose;
                    }

                    public List<BlocksBean> getBlocks() {
                        return blocks;
                    }

                    /**
                     * One check inside a section, such as 同名同行业: its score, a message and the clashing
                     * names found.
                     */
                    public static class BlocksBean {

                        private String name;
                        private String score;
                        private String message;
                        private List<String> contents;
                        private boolean showOrClose;

                        public String getName() {
                            return name;
                        }

                        public String getScore() {
                            return score;
                        }

                        public String getMessage() {
                            return message;
                        }

                        public List<String> getContents() {
                            return contents;
                        }

                        public boolean isShowOrClose() {
                            return showOrClose;
                        }
                    }
                }
            }
        }
    }
}
