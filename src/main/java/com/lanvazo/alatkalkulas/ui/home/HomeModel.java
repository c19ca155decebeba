/*
 * Model for the home screen that adds nothing to BaseModel.
 */
package com.lanvazo.alatkalkulas.ui.home;

import com.lanvazo.alatkalkulas.base.mvp.BaseModel;

public class HomeModel extends BaseModel {
}
