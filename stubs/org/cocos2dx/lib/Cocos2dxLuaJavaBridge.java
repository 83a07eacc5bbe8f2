// Stand-in for the Cocos2d-x Lua bridge: prints and records each call into a Lua global; the Lua side (the start or a test) sets what a function answers.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Cocos2dxLuaJavaBridge {

    private static final List<String> sCalls = new ArrayList<String>();
    private static final Map<String, Integer> sAnswers = new HashMap<String, Integer>();

    public static synchronized int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        String call = luaFunctionName + "(" + value + ")";
        System.out.println("Lua <- " + call);
        sCalls.add(call);
        Integer answer = sAnswers.get(luaFunctionName);
        // A function with no set answer gives 0 here. Cocos2d-x returns what the Lua function
        // returns.
        return answer == null ? 0 : answer;
    }

    /** What the Lua global answers from now on. */
    public static synchronized void setLuaAnswer(String luaFunctionName, int answer) {
        sAnswers.put(luaFunctionName, answer);
    }

    /** The calls so far, each as "function(argument)", in order. */
    public static synchronized List<String> getCalls() {
        return new ArrayList<String>(sCalls);
    }

    public static synchronized void clear() {
        sCalls.clear();
        sAnswers.clear();
    }
}
