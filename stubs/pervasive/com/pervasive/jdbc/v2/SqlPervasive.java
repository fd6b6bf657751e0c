/*
 * Stand-in for the Pervasive PSQL server: rewrites what Pervasive SQL accepts and H2 does not, in
 * the statements the integrator sends. String literals are set aside first, so nothing inside them
 * changes:
 * - IsNumeric(x) becomes 1 or 0 by a regular expression;
 * - convert(x, SQL_INTEGER) becomes convert(x, INTEGER);
 * - '+' next to a string literal joins strings (||);
 * - a select-list alias named in the WHERE clause is replaced by its expression.
 */
package com.pervasive.jdbc.v2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SqlPervasive {

    private static final char MARCA = '\u0001';
    private static final Pattern LITERAL = Pattern.compile("'(?:[^']|'')*'");
    private static final Pattern MARCADO = Pattern.compile(MARCA + "(\\d+)" + MARCA);
    private static final Pattern IS_NUMERIC = Pattern.compile("(?i)\\bIsNumeric\\s*\\(");
    private static final Pattern ITEM_COM_APELIDO = Pattern.compile("(?is)(.*\\S)\\s+AS\\s+(\\w+)\\s*");
    private static final String NUMERO = "'^\\s*[-+]?([0-9]+\\.?[0-9]*|\\.[0-9]+)\\s*$'";

    private SqlPervasive() {
    }

    static String ajustar(String sql) {
        List<String> literais = new ArrayList<>();
        StringBuffer marcado = new StringBuffer();
        Matcher literal = LITERAL.matcher(sql);
        while (literal.find()) {
            literal.appendReplacement(marcado, MARCA + String.valueOf(literais.size()) + MARCA);
            literais.add(literal.group());
        }
        literal.appendTail(marcado);

        String texto = marcado.toString().replaceAll("(?i)\\bSQL_INTEGER\\b", "INTEGER");
        texto = texto.replaceAll("\\+\\s*(?=" + MARCA + ")", "|| ").replaceAll("(?<=" + MARCA + ")\\s*\\+", " ||");
        texto = trocarIsNumeric(texto, MARCA + String.valueOf(literais.size()) + MARCA);
        literais.add(NUMERO);
        texto = trocarApelidosNoWhere(texto);

        StringBuffer ajustado = new StringBuffer();
        Matcher marca = MARCADO.matcher(texto);
        while (marca.find()) {
            marca.appendReplacement(ajustado, Matcher.quoteReplacement(literais.get(Integer.parseInt(marca.group(1)))));
        }
        marca.appendTail(ajustado);
        return ajustado.toString();
    }

    /** numero: the mark that stands for the literal NUMERO. */
    private static String trocarIsNumeric(String texto, String numero) {
        Matcher chamada = IS_NUMERIC.matcher(texto);
        while (chamada.find()) {
            int fim = fecharParentese(texto, chamada.end());
            String argumento = texto.substring(chamada.end(), fim);
            texto = texto.substring(0, chamada.start()) + "CASE WHEN REGEXP_LIKE(" + argumento + ", " + numero
                    + ") THEN 1 ELSE 0 END" + texto.substring(fim + 1);
            chamada = IS_NUMERIC.matcher(texto);
        }
        return texto;
    }

    /** Position of the parenthesis that closes the one opened just before inicio. */
    private static int fecharParentese(String texto, int inicio) {
        int nivel = 1;
        for (int i = inicio; i < texto.length(); i++) {
            char c = texto.charAt(i);
            if (c == '(') {
                nivel++;
            } else if (c == ')' && --nivel == 0) {
                return i;
            }
        }
        throw new IllegalArgumentException("Parêntese sem fechamento: " + texto);
    }

    private static String trocarApelidosNoWhere(String texto) {
        int inicioLista = posicaoNoNivelZero(texto, "SELECT", 0);
        int from = posicaoNoNivelZero(texto, "FROM", inicioLista);
        int where = posicaoNoNivelZero(texto, "WHERE", from);
        if (inicioLista < 0 || from < 0 || where < 0) {
            return texto;
        }
        Map<String, String> apelidos = new LinkedHashMap<>();
        for (String item : dividirNoNivelZero(texto.substring(inicioLista + "SELECT".length(), from))) {
            Matcher apelido = ITEM_COM_APELIDO.matcher(item);
            if (apelido.matches()) {
                apelidos.put(apelido.group(2), apelido.group(1).trim());
            }
        }
        int fimWhere = texto.length();
        for (String fim : new String[] {"GROUP", "ORDER", "FOR"}) {
            int posicao = posicaoNoNivelZero(texto, fim, where);
            if (posicao >= 0 && posicao < fimWhere) {
                fimWhere = posicao;
            }
        }
        String clausula = texto.substring(where, fimWhere);
        for (Map.Entry<String, String> apelido : apelidos.entrySet()) {
            clausula = Pattern.compile("(?i)(?<![.\\w])" + apelido.getKey() + "(?!\\w)").matcher(clausula)
                    .replaceAll(Matcher.quoteReplacement("(" + apelido.getValue() + ")"));
        }
        return texto.substring(0, where) + clausula + texto.substring(fimWhere);
    }

    private static int posicaoNoNivelZero(String texto, String palavra, int inicio) {
        if (inicio < 0) {
            return -1;
        }
        Matcher encontrada = Pattern.compile("(?i)\\b" + palavra + "\\b").matcher(texto);
        int nivel = 0;
        int lido = 0;
        while (encontrada.find(inicio)) {
            for (; lido < encontrada.start(); lido++) {
                nivel += texto.charAt(lido) == '(' ? 1 : texto.charAt(lido) == ')' ? -1 : 0;
            }
            if (nivel == 0) {
                return encontrada.start();
            }
            inicio = encontrada.end();
        }
        return -1;
    }

    private static List<String> dividirNoNivelZero(String lista) {
        List<String> itens = new ArrayList<>();
        int nivel = 0;
        int inicio = 0;
        for (int i = 0; i < lista.length(); i++) {
            char c = lista.charAt(i);
            nivel += c == '(' ? 1 : c == ')' ? -1 : 0;
            if (c == ',' && nivel == 0) {
                itens.add(lista.substring(inicio, i));
                inicio = i + 1;
            }
        }
        itens.add(lista.substring(inicio));
        return itens;
    }
}
