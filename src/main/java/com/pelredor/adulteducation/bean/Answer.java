/*
 * Holds one choice row, and only qd_id can change after construction: marking a choice is setQd_id
 * with its number, and clearing it is setQd_id(0).
 */
package com.pelredor.adulteducation.bean;

//答题选项：qd_id 0=未选，否则为选项的序号（从1开始）
public class Answer {

    private String answer;
    private String strid;//选项内容
    private int qd_id;
    private int id;

    public Answer(String answer, String strid, int qd_id, int id) {
        this.answer = answer;
        this.strid = strid;
        this.qd_id = qd_id;
        this.id = id;
    }

    public String getStrid() {
        return strid;
    }

    public int getQd_id() {
        return qd_id;
    }

    public void setQd_id(int qd_id) {
        this.qd_id = qd_id;
    }
}
