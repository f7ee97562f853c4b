/*
 * Stand-in for the NetGames client library: a request the Proxy can't carry out.
 */
package br.ufsc.inf.leobr.cliente;

public class ExcecaoNetGames extends Exception {

    public ExcecaoNetGames(String mensagem) {
        super(mensagem);
    }
}
