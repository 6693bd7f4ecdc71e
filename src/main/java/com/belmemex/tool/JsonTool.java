/*
 * Converts between JSON text and plain objects by reflection. Parsing creates the target through
 * its no-arg constructor and sets each declared field named by a JSON key, converting the value's
 * text by the field's type name and recursing through the list, map and single-object readers for
 * nested values. Writing walks non-static declared fields, reading each directly or through a
 * public getter, and nests the objectsToJson overloads for collections, maps and arrays. Errors
 * are mostly printed and the partial result returned.
 */
package com.belmemex.tool;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonTool {
	@SuppressWarnings("unchecked")
	public static <T> T  getSingleModeFromJson(String json, Class<T> clazz)
	{
		T single = null;
		try {
			JSONObject sm = new JSONObject(json);
			// Needs an accessible no-arg constructor; if it or the JSON parse fails, the catches
			// below leave single null.
			single = clazz.newInstance();
			Iterator<String> it = sm.keys();
			while (it.hasNext()) {
				String key = it.next();
				// Every value is taken as a string, so nested objects and arrays arrive as JSON
				// text that the branches below parse again.
				String value = sm.getString(key);
				Field field = null;
				try {
					// Unknown keys and inherited fields are skipped.
					field = clazz.getDeclaredField(key);
				} catch (NoSuchFieldException e) {
					continue;
				}
				try {
				field.setAccessible(true);
					// Type.toString gives "int" for a primitive and "class java.lang.Integer" for
					// its box; a field like Game.payItems gives
					// "java.util.ArrayList<com.belmemex.model.PayItem>" and reaches the generic
					// branch.
					String typeInfo = field.getGenericType().toString();
					if ("int".equals(typeInfo)
							|| "class java.lang.Integer".equals(typeInfo)) {

						field.set(single, Integer.valueOf(value));
					} else if ("long".equals(typeInfo)
							|| "class java.lang.Long".equals(typeInfo)) {
						field.set(single, Long.valueOf(value));
					} else if ("short".equals(typeInfo)
							|| "class java.lang.Short".equals(typeInfo)) {
						field.set(single, Short.valueOf(value));
					} else if ("float".equals(typeInfo)
							|| "class java.lang.Float".equals(typeInfo)) {
						field.set(single, Float.valueOf(value));
					} else if ("double".equals(typeInfo)
							|| "class java.lang.Double".equals(typeInfo)) {
						field.set(single, Double.valueOf(value));
					} else if ("byte".equals(typeInfo)
							|| "class java.lang.Byte".equals(typeInfo)) {
						field.set(single, Byte.valueOf(value));
					} else if ("boolean".equals(typeInfo)
							|| "class java.lang.Boolean".equals(typeInfo)) {
						field.set(single, Boolean.valueOf(value));
					} else if ("class java.lang.String".equals(typeInfo)) {
						field.set(single, value);
					} else if ("char".equals(typeInfo)
							|| "class java.lang.Character".equals(typeInfo)) {
						// Takes the first character; an empty value throws
						// StringIndexOutOfBoundsException, which is not caught here.
						field.set(single, value.charAt(0));
					} else {
						if (field.getGenericType() instanceof ParameterizedType) {
							// 如果field本身带有泛型
							Class<?> cla = field.getType();
							ParameterizedType type = (ParameterizedType) field
									.getGenericType();
							Class item = (Class) type.getActualTypeArguments()[0];
							// The declared field type is instantiated, so it must be a concrete
							// class such as ArrayList; an interface type throws
							// InstantiationException, which ends the whole loop and returns the
							// object filled so far.
							Object o = cla.newInstance();
							// A collection field gets the array parsed into it; a map field is
							// filled only when its key type is String, and any other parameterized
							// field is left unset.
							if (o instanceof Collection) {
								Collection ol = (Collection) o;
								field.set(single,
										getListModeFromJson(value, item, ol));
							} else if (o instanceof Map
									&& (item.equals(String.class))) {
								// 如果是一个Map
								Class itemV = (Class) type
										.getActualTypeArguments()[1];
								Map om = (Map) o;
								field.set(single,
										getMapFromJson(value, om, itemV));
							}
						} else {
							// 如果field本身不带泛型
							@SuppressWarnings("rawtypes")
							Class<? extends Object> fclass = field.getType();
							// Any other type is parsed recursively from the value's JSON text, as
							// for a nested bean.
							Object o = getSingleModeFromJson(value,
									fclass);
							field.set(single, o);
						}
					}
				} catch (NumberFormatException e) {
					// A bad number skips only this field; the loop continues with the next key.
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			System.out.println("!" + json);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// Null when parsing or instantiation failed, otherwise the object filled as far as
		// conversion got.
		return single;
	}

	/**
	 * Fills and returns the given map; each value's text is parsed as a V object, so a plain
	 * string or number value yields null because it is not JSON object text.
	 */
	@SuppressWarnings("unchecked")
	public static <V> Map<String, V> getMapFromJson(String json,
			Map<String, V> maps, Class<V> value) {
		try {
			JSONObject job = new JSONObject(json);
			Iterator<String> it = job.keys();
			while (it.hasNext()) {
				String jsonKey = it.next();
				V valObject = getSingleModeFromJson(
						job.get(jsonKey).toString(), value);
				maps.put(jsonKey, valObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return maps;
	}

	/**
	 * Each element is parsed as a clazz object; a non-object element is added as text only when
	 * clazz is String, otherwise skipped. Any other failure ends the loop but keeps elements
	 * already added.
	 */
	@SuppressWarnings("unchecked")
	public static <T> Collection<T> getListModeFromJson(String json,
			Class<T> clazz, Collection<T> list) {
		try {
			JSONArray jlist = new JSONArray(json);
			for (int i = 0; i < jlist.length(); i++) {
				try{
					JSONObject ejson = jlist.getJSONObject(i);
					T et = JsonTool.getSingleModeFromJson(ejson.toString(), clazz);
					list.add(et);
				}catch (JSONException e) {
					if(clazz.equals(String.class)){
						String info = jlist.getString(i);
						list.add((T)info);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 将一个对象转成JSON
	 */
	public static String toJson(Object o) {
		if (o instanceof Collection) {
			return objectsToJson((Collection<?>) o);
		} else if (o instanceof Map) {
			return objectsToJson((Map<?, ?>) o);
		} else if (o instanceof Object[]) {
			return objectsToJson((Object[]) o);
		} else {
			return objectToJson(o);
		}
	}

	/**
	 * Each element must serialize to JSON object text; one that does not, such as a String, is
	 * printed and left out.
	 */
	public static String objectsToJson(Object[] obj) {
		JSONArray array = new JSONArray();
		JSONObject json;
		for (int i = 0; i < obj.length; i++) {
			try {
				json = new JSONObject(objectToJson(obj[i]));
				array.put(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return array.toString();
	}

	public static String objectToJson(Object obj) {
		return objectToJson(obj, true);
	}

	/**
	 * A String is returned unchanged; any other object becomes a JSON object of the non-static
	 * fields declared on its own class, not its superclasses, and fields are read without
	 * setAccessible, so a private one falls back to a getter.
	 */
	public static String objectToJson(Object obj, boolean isCheckBoolean) {

		String s = null;
		JSONObject jstr = new JSONObject();
		@SuppressWarnings("rawtypes")
		Class<? extends Object> cla = obj.getClass();
		if (obj instanceof String) {
			s = (String) obj;
		} else {
			Field[] fields = cla.getDeclaredFields();
			Object value = null;
			try {
				for (Field f : fields) {
					if (!Modifier.isStatic(f.getModifiers())) {
						String name = f.getName();
						String typeInfo = f.getGenericType().toString();
						// 如果是布尔类型
						if (("boolean".equals(typeInfo)) && isCheckBoolean) {
							try {
								value = f.get(obj);
							} catch (IllegalAccessException e) {
								// A boolean field whose name does not start with "is" is read
								// through an isName() getter. One that does, such as isOpen, is read
								// through a method with the field's own name.
								if (!name.startsWith("is")) {
									value = getValue(f, cla, obj, "is");
								} else {
									value = getValue(f, cla, obj, "", false);
								}
							}
						} else {
							// 普通方法调用
							try {
								value = f.get(obj);
							} catch (IllegalAccessException e) {
								value = getValue(f, cla, obj);
							}
						}
						// 如果是自定义对象
						if (value instanceof Object
								&& !(value instanceof Integer)
								&& !(value instanceof Character)
								&& !(value instanceof Short)
								&& !(value instanceof Float)
								&& !(value instanceof Byte)
								&& !(value instanceof Long)
								&& !(value instanceof Double)
								&& !(value instanceof Boolean)
								&& !(value instanceof String)
								&& !(value instanceof Collection)
								&& !(value instanceof Map)) {

							// The instanceof Object test excludes null, so a null value reaches
							// the final put, which in org.json removes the key; other objects are
							// nested by recursion.
							JSONObject job = new JSONObject(objectToJson(value));
							jstr.put(name, job);
						} else if (value instanceof Collection) {
							try {
								JSONArray array = new JSONArray(
										objectsToJson((Collection<?>) value));
								jstr.put(name, array);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else if (value instanceof Map) {
							try {
								@SuppressWarnings({ "rawtypes", "unchecked" })
								Map<String, Object> maps = (Map) value;
								// Any failure here is swallowed, so the map field is silently left
								// out.
								JSONObject mapObj = new JSONObject(
										objectsToJson(maps));
								jstr.put(name, mapObj);
							} catch (Exception e) {
							}
						} else {
							jstr.put(name, value);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			s = jstr.toString();
		}
		return s;
	}

	/**
	 * 将一个对象集合转成JSON
	 */
	public static String objectsToJson(Collection<? extends Object> list) {
		// An element that is not JSON object text, such as the String "a", is put as its plain
		// text, so ["a", bean] gives ["a", {...}].
		JSONArray array = new JSONArray();
		JSONObject json;
		for (Object o : list) {
			try {
				json = new JSONObject(objectToJson(o));
				array.put(json);
			} catch (JSONException e) {
				String info = objectToJson(o);
				array.put(info);
			}
		}
		return array.toString();
	}

	public static String objectsToJson(Map<?, ?> map) {
		JSONObject json = new JSONObject();
		JSONObject jov;
		Set<?> sets = map.keySet();
		Iterator<?> it = sets.iterator();
		while (it.hasNext()) {
			Object key = it.next();
			String kj = objectToJson(key);
			Object value = map.get(key);
			try {
				// Strings, numbers and booleans are put as they are; other values as JSON objects.
				if (value instanceof String || value instanceof Number || value instanceof Boolean) {
					json.put(kj, value);
				} else {
					String kv = objectToJson(value);
					jov = new JSONObject(kv);
					json.put(kj, jov);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json.toString();
	}

	private static Object getValue(Field f,
			Class<? extends Object> cla, Object obj) {
		return getValue(f, cla, obj, "get");
	}

	private static Object getValue(Field f,
			Class<? extends Object> cla, Object obj, String info) {
		return getValue(f, cla, obj, info, true);
	}

	/**
	 * 用来获取一个属性的值 利用反射获取属性的get方法来获取
	 */
	private static Object getValue(Field f,
			Class<? extends Object> cla, Object obj, String info,
			boolean isUpper) {
		// Joins the prefix and the field name with its first letter raised or lowered, e.g. get
		// and name give getName. Any failure is printed and null returned, which the caller stores
		// as the field's value.
		String meName;
		if (isUpper) {
			meName = info + JsonTool.toUpperCaseFirstOne(f.getName());
		} else {
			meName = info + JsonTool.toLowerCaseFirstOne(f.getName());
		}
		Method me;
		try {
			me = cla.getMethod(meName);
			return me.invoke(obj);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * An empty string throws StringIndexOutOfBoundsException. Example: IsOpen gives isOpen, while
	 * isOpen is returned as is.
	 */
	public static String toLowerCaseFirstOne(String s) {
		if (Character.isLowerCase(s.charAt(0)))
			return s;
		else
			return (new StringBuilder()).append(Character.toLowerCase(s.charAt(0)))
					.append(s.substring(1)).toString();
	}

	public static String toUpperCaseFirstOne(String s) {
		if (Character.isUpperCase(s.charAt(0)))
			return s;
		else
			return (new StringBuilder()).append(Character.toUpperCase(s.charAt(0)))
					.append(s.substring(1)).toString();
	}
}
