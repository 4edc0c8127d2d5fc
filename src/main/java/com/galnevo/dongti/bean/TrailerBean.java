/*
 * Models a response listing upcoming matches: the same result code, status and reason envelope as
 * the news classes, with a data object that holds a list of match entries. Each entry carries when
 * and where the match takes place, its event and organizer names, a source code and name, a logo,
 * and its own list of ticket price tiers, giving three levels of nesting from envelope to price.
 * All values move only through getters and setters; nothing here sorts, sums or validates them.
 */
package com.galnevo.dongti.bean;

import java.util.List;

public class TrailerBean {

    /**
     * Null until setData is called, so reaching a price means checking data, the match list and
     * each entry's price list for null in turn.
     */
    private DataBean data;
    private String reason;
    private int result_code;
    private String status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class DataBean {
        private List<MatchForecastListBean> match_forecast_list;

        public List<MatchForecastListBean> getMatch_forecast_list() {
            return match_forecast_list;
        }

        public void setMatch_forecast_list(List<MatchForecastListBean> match_forecast_list) {
            this.match_forecast_list = match_forecast_list;
        }

        /**
         * Static nested class, so an entry can be built without a DataBean or TrailerBean
         * instance.
         */
        public static class MatchForecastListBean {
            /**
             * Held as the text received; nothing here parses it, so comparing start times requires
             * the caller to convert it first.
             */
            private String match_begin_date;
            private String match_event_name;
            private int match_forecast_seq;
            private int match_type_seq;
            private String match_venue;
            private int news_source_from_cd;
            private String news_source_from_nm;
            private String organizer_name;
            private String title_logo;
            private List<MatchPriceListBean> match_price_list;

            public String getMatch_begin_date() {
                return match_begin_date;
            }

            public void setMatch_begin_date(String match_begin_date) {
                this.match_begin_date = match_begin_date;
            }

            public String getMatch_event_name() {
                return match_event_name;
            }

            public void setMatch_event_name(String match_event_name) {
                this.match_event_name = match_event_name;
            }

            public int getMatch_forecast_seq() {
                return match_forecast_seq;
            }

            public void setMatch_forecast_seq(int match_forecast_seq) {
                this.match_forecast_seq = match_forecast_seq;
            }

            public int getMatch_type_seq() {
                return match_type_seq;
            }

            public void setMatch_type_seq(int match_type_seq) {
                this.match_type_seq = match_type_seq;
            }

            public String getMatch_venue() {
                return match_venue;
            }

            public void setMatch_venue(String match_venue) {
                this.match_venue = match_venue;
            }

            public int getNews_source_from_cd() {
                return news_source_from_cd;
            }

            public void setNews_source_from_cd(int news_source_from_cd) {
                this.news_source_from_cd = news_source_from_cd;
            }

            public String getNews_source_from_nm() {
                return news_source_from_nm;
            }

            public void setNews_source_from_nm(String news_source_from_nm) {
                this.news_source_from_nm = news_source_from_nm;
            }

            public String getOrganizer_name() {
                return organizer_name;
            }

            public void setOrganizer_name(String organizer_name) {
                this.organizer_name = organizer_name;
            }

            public String getTitle_logo() {
                return title_logo;
            }

            public void setTitle_logo(String title_logo) {
                this.title_logo = title_logo;
            }

            public List<MatchPriceListBean> getMatch_price_list() {
                return match_price_list;
            }

            /**
             * Keeps the given list itself rather than a copy, so edits the caller makes to that
             * list later are seen through the getter.
             */
            public void setMatch_price_list(List<MatchPriceListBean> match_price_list) {
                this.match_price_list = match_price_list;
            }

            /**
             * One price tier of a match, with a sequence number, an amount, a sort number and a
             * grade label, each set on its own.
             */
            public static class MatchPriceListBean {
                private int match_price_seq;
                /**
                 * A whole number with no unit stored alongside it; it reads 0 when never set, the
                 * same as a real zero price.
                 */
                private int price_amount;
                /**
                 * Only stored; the list keeps whatever order the caller supplied, so a caller that
                 * wants tiers in this order must sort the list itself.
                 */
                private int sort_num;
                /**
                 * Text label for the tier, stored separately from the amount; nothing checks that
                 * the two match.
                 */
                private String ticket_price_grade;

                public int getMatch_price_seq() {
                    return match_price_seq;
                }

                public void setMatch_price_seq(int match_price_seq) {
                    this.match_price_seq = match_price_seq;
                }

                public int getPrice_amount() {
                    return price_amount;
                }

                public void setPrice_amount(int price_amount) {
                    this.price_amount = price_amount;
                }

                public int getSort_num() {
                    return sort_num;
                }

                public void setSort_num(int sort_num) {
                    this.sort_num = sort_num;
                }

                public String getTicket_price_grade() {
                    return ticket_price_grade;
                }

                public void setTicket_price_grade(String ticket_price_grade) {
                    this.ticket_price_grade = ticket_price_grade;
                }
            }
        }
    }
}
