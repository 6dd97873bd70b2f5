/*
 * Keeps FxNode instances in one map per supported node type code, twelve codes in all, each keyed
 * by node id. getMapForType routes every call; an unknown type makes addNode do nothing and
 * getNode return null, and clearAll empties all twelve maps.
 */
package app.effect;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理所有类型的节点存储
 */
public class NodeRegistry {

    // 为每种类型存储节点
    public final Map<Integer, FxNode> nodesType47 = new HashMap<>();
    public final Map<Integer, FxNode> nodesType5 = new HashMap<>();
    public final Map<Integer, FxNode> nodesType48 = new HashMap<>();
    public final Map<Integer, FxNode> nodesType6 = new HashMap<>();
    public final Map<Integer, FxNode> nodesType53 = new HashMap<>();
    public final Map<Integer, FxNode> nodesType51 = new HashMap<>();
    public final Map<Integer, FxNode> nodesType4 = new HashMap<>();
    public final Map<Integer, FxNode> nodesType55 = new HashMap<>();
    public final Map<Integer, FxNode> nodesType50 = new HashMap<>();
    public final Map<Integer, FxNode> nodesType49 = new HashMap<>();
    public final Map<Integer, FxNode> nodesType58 = new HashMap<>();
    public final Map<Integer, FxNode> nodesType57 = new HashMap<>();

    // 添加指定类型的节点
    public void addNode(int nodeType, int nodeId, FxNode fxNode) {
        Map<Integer, FxNode> targetMap = getMapForType(nodeType);
        // First registration wins: a second node for the same type and id is dropped, not swapped
        // in, so replacing one takes clearAll or a direct edit of the public map.
        if (targetMap != null && !targetMap.containsKey(nodeId)) {
            targetMap.put(nodeId, fxNode); // 只有在此 Map 中不存在对应键时才添加
        }
    }

    // 清空所有字段中的节点
    public void clearAll() {
        nodesType47.clear();
        nodesType5.clear();
        nodesType48.clear();
        nodesType6.clear();
        nodesType53.clear();
        nodesType51.clear();
        nodesType4.clear();
        nodesType55.clear();
        nodesType50.clear();
        nodesType49.clear();
        nodesType58.clear();
        nodesType57.clear();
    }

    // 根据节点type和id获取节点
    public FxNode getNode(int nodeType, int nodeId) {
        Map<Integer, FxNode> targetMap = getMapForType(nodeType);
        // A null stored for an id also comes back as null, so the result cannot tell a stored null
        // from an absent id.
        if (targetMap == null || !targetMap.containsKey(nodeId)) {
            return null; // 不存在时返回 null
        }
        return targetMap.get(nodeId); // 返回节点
    }

    // 根据nodeType确定存储节点的Map
    public Map<Integer, FxNode> getMapForType(int nodeType) {
        // Twelve cases; a new type needs a field, a case here and a clear call in clearAll.
        switch (nodeType) {
            case 47:
                return nodesType47;
            case 5:
                return nodesType5;
            case 48:
                return nodesType48;
            case 6:
                return nodesType6;
            case 53:
                return nodesType53;
            case 51:
                return nodesType51;
            case 4:
                return nodesType4;
            case 55:
                return nodesType55;
            case 50:
                return nodesType50;
            case 49:
                return nodesType49;
            case 58:
                return nodesType58;
            case 57:
                return nodesType57;
            default:
                return null; // 未知的nodeType返回null
        }
    }
}
