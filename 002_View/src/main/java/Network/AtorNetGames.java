package Network;

import Model.Quadro;
import View.AtorJogador;

import br.ufsc.inf.leobr.cliente.ExcecaoNetGames;
import br.ufsc.inf.leobr.cliente.Jogada;
import br.ufsc.inf.leobr.cliente.OuvidorProxy;
import br.ufsc.inf.leobr.cliente.Proxy;

/**
 * Classe que faz a ligação do jogador com a rede NetGames: envia os lances e repassa ao
 * AtorJogador o que chega da rede.
 **/
public class AtorNetGames implements OuvidorProxy {

    // Jogador que recebe o que chega da rede.
    protected AtorJogador ator;
    // Conexão com o servidor NetGames.
    protected Proxy proxy;

    /**
     * Registers itself as listener right away, so every event of this proxy reaches the player.
     */
    public AtorNetGames(AtorJogador ator) {
        this.ator = ator;
        this.proxy = Proxy.getInstance();
        proxy.addOuvinte(this);
    }

    /**
     * Conecta ao servidor com o nome do jogador.
     */
    public void conectar(String servidor, String nome) {
        // Errors only become messages on the screen; callers get no exception and cannot tell that
        // the request failed.
        try {
            proxy.conectar(servidor, nome);
            ator.notificar("Conectado como " + nome + ".");
        } catch (ExcecaoNetGames e) {
            ator.notificar("Erro ao conectar: " + e.getMessage());
        }
    }

    /**
     * Pede ao servidor uma partida de três jogadores.
     */
    public void iniciarPartidaRede() {
        try {
            // Exactly three players: the screen's placar and names arrays hold positions 1 to 3.
            proxy.iniciarPartida(3);
        } catch (ExcecaoNetGames e) {
            ator.notificar("Erro ao iniciar a partida: " + e.getMessage());
        }
    }

    /**
     * Envia o quadro aos outros jogadores.
     */
    public void enviarLance(Quadro quadro) {
        try {
            // The whole Quadro travels as the move, so Quadro has to remain a Jogada.
            proxy.enviaJogada(quadro);
        } catch (ExcecaoNetGames e) {
            ator.notificar("Erro ao enviar a jogada: " + e.getMessage());
        }
    }

    public void desconectar() {
        try {
            proxy.desconectar();
            ator.notificar("Desconectado.");
        } catch (ExcecaoNetGames e) {
            ator.notificar("Erro ao desconectar: " + e.getMessage());
        }
    }

    /**
     * Nome do jogador na posição (1 a 3) da partida.
     */
    public String obterNomeAdversario(int posicao) {
        return proxy.obterNomeAdversario(posicao);
    }

    @Override
    public void iniciarNovaPartida(Integer posicao) {
        // The message comes after the setup, so seeing it means the match state is ready; the
        // tests wait on it.
        ator.iniciarPartidaRede();
        ator.notificar("Partida iniciada; você é o jogador " + posicao + ".");
    }

    @Override
    public void receberJogada(Jogada jogada) {
        // Every move in this game is a Quadro; any other Jogada fails here with
        // ClassCastException.
        ator.receberJogada((Quadro) jogada);
    }

    @Override
    public void finalizarPartidaComErro(String message) {
        ator.notificar("Partida encerrada: " + message);
    }

    @Override
    public void tratarPartidaNaoIniciada(String message) {
        ator.notificar("Partida não iniciada: " + message);
    }

    @Override
    public void tratarConexaoPerdida() {
        ator.notificar("Conexão com o servidor perdida.");
    }
}
