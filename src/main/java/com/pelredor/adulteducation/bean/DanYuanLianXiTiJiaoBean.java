/*
 * There are no getters, so the values set here can only be read back by reflection, for example by
 * a JSON library.
 */
package com.pelredor.adulteducation.bean;

//做题提交记录：id 题目 option 所选序号 wrong 1=正确 2=错误
public class DanYuanLianXiTiJiaoBean {

    private int id;
    private String option;
    private int wrong;

    public void setId(int id) {
        this.id = id;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setWrong(int wrong) {
        this.wrong = wrong;
    }
}
