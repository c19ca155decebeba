/*
 * Empty model that AKMainPresenter creates but never calls.
 */
package com.lanvazo.alatkalkulas.ui.main;

import com.lanvazo.alatkalkulas.base.mvp.BaseModel;

public class AKMainModel extends BaseModel {
}
