/*
 * Stand-in for the NetGames client library: what the Proxy tells the game.
 */
package br.ufsc.inf.leobr.cliente;

public interface OuvidorProxy {

    void iniciarNovaPartida(Integer posicao);

    void receberJogada(Jogada jogada);

    void finalizarPartidaComErro(String message);

    void tratarPartidaNaoIniciada(String message);

    void tratarConexaoPerdida();
}
