// Stand-in for DataFixerUpper's DynamicOps: here every format is Gson's JSON.
package com.mojang.serialization;

public interface DynamicOps<T> {
}
