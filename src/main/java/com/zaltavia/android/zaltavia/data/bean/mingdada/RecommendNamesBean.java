package com.zaltavia.android.zaltavia.data.bean.mingdada;

/**
 * Reply of the company-name suggestion request. The screens that receive it read nothing from it.
 */
public class RecommendNamesBean {
}
