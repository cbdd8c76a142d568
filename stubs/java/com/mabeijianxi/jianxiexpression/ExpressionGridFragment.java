// Stand-in for the jianxiexpression library's grid fragment (not served): only holds the listener
// interfaces that the host activity implements. The grid in ExpressionShowFragment calls the
// activity's expressionClick(code) for a tap on an expression and its expressionDeleteClick(view)
// for the delete cell.
package com.mabeijianxi.jianxiexpression;

import android.view.View;

public class ExpressionGridFragment {

    public interface ExpressionClickListener {

        void expressionClick(String str);
    }

    public interface ExpressionDeleteClickListener {

        void expressionDeleteClick(View v);
    }
}
