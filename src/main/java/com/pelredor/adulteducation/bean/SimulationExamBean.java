/*
 * Holds an exam paper as question groups, each a name and a list of questions, plus two counters
 * for the paper. Most fields come from the server. duicuo, xuanxiang and collected have setters,
 * so the same objects also carry the user's answers and stars as they change. Every class is
 * Serializable, so a paper in progress can be passed whole to another screen.
 */
package com.pelredor.adulteducation.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

//试卷：data 题组，data1 非会员已体验次数，data2 密卷考试时间（分钟）
public class SimulationExamBean implements Serializable {

    private List<DataBean> data;
    private int data1;
    /**
     * An int, so it reads 0 when the reply omits it.
     */
    private int data2;

    public List<DataBean> getData() {
        return data;
    }

    public int getData1() {
        return data1;
    }

    public int getData2() {
        return data2;
    }

    /**
     * One group: name heads it and list holds its questions; list is null when the reply has none.
     */
    public static class DataBean implements Serializable {
        private String name;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One question. Its fields match WrongListBean.DataBean, except that type is a String here
         * and chongci appears only here.
         */
        public static class ListBean implements Serializable {
            private int id;
            /**
             * This is a String here, so compare it with equals, e.g. "2".equals(getType()), not
             * with ==; testing for values above 3 needs Integer.parseInt first.
             */
            private String type;//1单选 2多选 3判断 大于3主观
            private String type_name;
            private String question_type;
            private int year;
            private int finished_count;//作答次数
            private int error_count;//答错次数
            /**
             * Java reserves public as a keyword, so the field is called publicX and this
             * annotation maps the reply's public key onto it.
             */
            @SerializedName("public")
            private int publicX;//1=显示题干
            private String stem;//题干
            private String stem_video;
            private String stem_picture;
            private String title;
            private String video;
            private String picture;
            /**
             * Twelve fixed option fields rather than a list; a question with fewer options leaves
             * the rest null unless the reply sends them.
             */
            private String option1;
            private String option2;
            private String option3;
            private String option4;
            private String option5;
            private String option6;
            private String option7;
            private String option8;
            private String option9;
            private String option10;
            private String option11;
            private String option12;
            /**
             * answer is written in letters while xuanxiang holds option numbers, so the two must
             * be brought to one form before comparing.
             */
            private String answer;//参考答案，如 AC
            private int chongci;
            private String analysis;
            private String video_answer;
            private String picture_answer;
            private String video_analysis;
            private String picture_analysis;
            private int collected;//1=已收藏
            private int duicuo;//本地：0未做 1正确 2错误
            private String xuanxiang;//本地：所选序号，如 1,3,

            public int getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getType_name() {
                return type_name;
            }

            public String getQuestion_type() {
                return question_type;
            }

            public int getYear() {
                return year;
            }

            public int getFinished_count() {
                return finished_count;
            }

            public int getError_count() {
                return error_count;
            }

            public int getPublicX() {
                return publicX;
            }

            public String getStem() {
                return stem;
            }

            public String getStem_video() {
                return stem_video;
            }

            public String getStem_picture() {
                return stem_picture;
            }

            public String getTitle() {
                return title;
            }

            public String getVideo() {
                return video;
            }

            public String getPicture() {
                return picture;
            }

            public String getOption1() {
                return option1;
            }

            public String getOption2() {
                return option2;
            }

            public String getOption3() {
                return option3;
            }

            public String getOption4() {
                return option4;
            }

            public String getOption5() {
                return option5;
            }

            public String getOption6() {
                return option6;
            }

            public String getOption7() {
                return option7;
            }

            public String getOption8() {
                return option8;
            }

            public String getOption9() {
                return option9;
            }

            public String getOption10() {
                return option10;
            }

            public String getOption11() {
                return option11;
            }

            public String getOption12() {
                return option12;
            }

            public String getAnswer() {
                return answer;
            }

            public int getChongci() {
                return chongci;
            }

            public String getAnalysis() {
                return analysis;
            }

            public String getVideo_answer() {
                return video_answer;
            }

            public String getPicture_answer() {
                return picture_answer;
            }

            public String getVideo_analysis() {
                return video_analysis;
            }

            public String getPicture_analysis() {
                return picture_analysis;
            }

            public int getCollected() {
                return collected;
            }

            /**
             * The setter lets the collected flag follow a collect or uncollect that happens after
             * the paper was parsed.
             */
            public void setCollected(int collected) {
                this.collected = collected;
            }

            public int getDuicuo() {
                return duicuo;
            }

            /**
             * A freshly parsed question reads 0, the int default, so it counts as not done until
             * this is set to 1 or 2.
             */
            public void setDuicuo(int duicuo) {
                this.duicuo = duicuo;
            }

            public String getXuanxiang() {
                return xuanxiang;
            }

            /**
             * Null until first set. It holds one number and a comma per chosen option, so choosing
             * option 1 and then option 3 builds 1,3,.
             */
            public void setXuanxiang(String xuanxiang) {
                this.xuanxiang = xuanxiang;
            }
        }
    }
}
