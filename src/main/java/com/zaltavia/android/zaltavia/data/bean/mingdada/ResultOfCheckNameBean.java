package com.zaltavia.android.zaltavia.data.bean.mingdada;

/**
 * Check of one company name: score is the chance, in percent, that it is accepted.
 */
public class ResultOfCheckNameBean {

    private int score;

    public int getScore() {
        return score;
    }
}
