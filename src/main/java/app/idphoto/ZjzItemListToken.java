package app.idphoto;

import com.google.gson.reflect.TypeToken;
import com.module.zjz.bean.ZjzItemBean;

import java.util.List;

/**
 * 证件照条目列表Json类型解析Token
 */
class ZjzItemListToken extends TypeToken<List<ZjzItemBean>> {
}
